/*
 * Handles taps on the time zone dialog's rows: a drill-down listener reopens the picker for the
 * tapped region, otherwise the tapped zone is stored in the preference with its display label, and
 * the current dialog closes in both cases.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class TimeZoneClickListener extends ClickListenerBase {

    final TimeZoneDialog parent;
    final boolean isDrillDown;

    TimeZoneClickListener(TimeZoneDialog parent, boolean isDrillDown) {
        this.parent = parent;
        this.isDrillDown = isDrillDown;

    }

    @Override
    public final void handleClick(View v) {
        if (isDrillDown) {
            String nextCurrentValue = v.getTag().toString();
            TimeZonePicker.showTimeZonePicker(parent.context, parent.prefValue, parent.targetView, nextCurrentValue);
        } else {
            String selectedValue = v.getTag().toString();
            // An empty tag, from the disabled row, is shown as the disabled text by
            // getDisplayValue.
            String displayValue = TimeZonePicker.getDisplayValue(parent.context, selectedValue);
            parent.prefValue.setValueAndLabel(selectedValue, parent.targetView, displayValue);
        }
        parent.closeDialog();
    }

}
