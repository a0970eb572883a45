/*
 * Base for per-field values of a work unit, with integer, decimal and text slots and a count.
 * Subclasses decide how values merge and how decimals and text are read back, and toDisplay picks
 * the slot by the field's type code.
 */
package com.fendatix.timerecording.filter;

import com.fendatix.timerecording.util.fields.FieldType;

public abstract class SummaryValue {

    public int count;

    public int intValue;
    public double doubleValue;
    public String textValue;

    public abstract boolean isAccumulating();
    public abstract void accumulate(SummaryValue other, int type, boolean append);

    public abstract double getDoubleValue();
    public abstract String getText();

    public final String toDisplay(FieldType fieldType, boolean isSummaryLevel) {
        // Types 1 and 4 show the integer and type 2 the decimal; other types show text, the merged
        // text only at summary level.
        switch (fieldType.type) {
            case 1:
                return Integer.toString(intValue);
            case 4:
                return Integer.toString(intValue);
            case 2: {
                double r = getDoubleValue();
                // Whole decimals print without a fraction, e.g. 3.0 as 3; values above 100000 get
                // two decimals, and smaller ones use Double.toString.
                return (r % 1) == 0 ? Integer.toString((int) Math.round(r))
                        : r > 100000 ? String.format("%.2f", r) : Double.toString(r);
            }
            default:
                return isSummaryLevel ? getText() : textValue;
        }
    }

    public static String formatOrNull(FieldType fieldType, SummaryValue summary) {
        return summary != null ? summary.toDisplay(fieldType, false) : null;
    }

}
