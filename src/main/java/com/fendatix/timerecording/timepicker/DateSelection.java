/*
 * Immutable pair of a date and a flag; isEditable returns the inverse of the flag, which DateModel
 * passes as its changed state.
 */
package com.fendatix.timerecording.timepicker;

import com.fendatix.generic.util.time.date.Category;

public final class DateSelection {
    public final Category date;
    private final boolean flag;

    public DateSelection(Category date, boolean flag) {
        this.date = date;
        this.flag = flag;
    }

    public final boolean isEditable() {
        return !this.flag;
    }
}
