/*
 * Takes one value; DialogActions passes it the chosen history text.
 */
package com.fendatix.timerecording.util;

/**
 * single-value callback
 */
public interface ObjectCallback {
    void onValue(Object value);
}
