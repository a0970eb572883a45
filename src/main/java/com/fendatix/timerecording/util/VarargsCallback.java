/*
 * Takes any number of values; the dialog behind DialogActions.confirm calls it with none.
 */
package com.fendatix.timerecording.util;

public interface VarargsCallback {
	void onValues(Object... values);
}
