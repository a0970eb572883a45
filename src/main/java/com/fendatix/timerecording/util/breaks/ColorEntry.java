/*
 * Holds one palette color: a name, a label and the color as a packed int, all fixed when
 * constructed.
 */
package com.fendatix.timerecording.util.breaks;

public final class ColorEntry {
    public final String name;
    public final String label;
    public final int color;
    /**
     * Protected in a final class, so only code in this package can create entries; the Integer
     * color is unboxed on assignment, so passing null throws NullPointerException.
     */
    protected ColorEntry(final String name, final String label, final Integer color) {
        this.name = name;
        this.label = label;
        this.color = color;
    }
}
