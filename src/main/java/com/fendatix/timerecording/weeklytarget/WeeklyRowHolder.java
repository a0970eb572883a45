/*
 * Groups the widgets of one editor row: the week label, the row's week number value and its target
 * text field.
 */
package com.fendatix.timerecording.weeklytarget;

import android.widget.TextView;

import com.fendatix.timerecording.prefs.PrefValue;

public final class WeeklyRowHolder {

    final WeeklyTargetEditDialog owner;

    // ui components
    TextView label;
    /**
     * The week number is kept as text and read with getIntValue.
     */
    PrefValue weekField;

    PrefValue targetField;

    protected WeeklyRowHolder(WeeklyTargetEditDialog owner) {
        this.owner=owner;
    }
}
