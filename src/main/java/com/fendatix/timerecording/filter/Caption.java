/*
 * Mutable holder for a single caption text.
 */
package com.fendatix.timerecording.filter;

public final class Caption {
    public String
            text;

}
