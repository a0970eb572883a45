/*
 * Enables the row's number field when its brightness checkbox is checked and disables it when
 * unchecked, matching the initial state set in addRow.
 */
package com.fendatix.timerecording.tasks;

import android.widget.CompoundButton;

final class BrightnessToggleListener implements CompoundButton.OnCheckedChangeListener {
    final BackgroundColorPanel panel;
    final ColorRow row;

    BrightnessToggleListener(BackgroundColorPanel panel, ColorRow row) {
        this.panel = panel;
        this.row = row;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        row.valueInput.setEnabled(isChecked);
    }
}
