/*
 * Holds the three PrefValue cells of one editor row: start date, end date and value, as read by
 * save.
 */
package com.fendatix.timerecording.temporalvalue;

import com.fendatix.timerecording.prefs.PrefValue;

public final class EditRow {

    final TemporalValueEditor editor;

    PrefValue startCell;
    PrefValue endCell;
    PrefValue valueCell;

    protected EditRow(TemporalValueEditor argEditor) {
        editor = argEditor;
    }
}
