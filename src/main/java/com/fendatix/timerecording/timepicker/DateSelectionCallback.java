/*
 * Preset listener for the time picker: a selected time-change preset goes with the controller to
 * TimePickerHelper.applyChange, the same path ActionMenu uses for ids 100 and up.
 */
package com.fendatix.timerecording.timepicker;

import com.fendatix.timerecording.timepicker.presets.TimeChangeResolver;
import com.fendatix.timerecording.timepicker.widgets.PresetSelectionListener;

final class DateSelectionCallback implements PresetSelectionListener {
    final TimePickerController controller;

    DateSelectionCallback(TimePickerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSelected(TimeChangeResolver timeChange) {
        TimePickerHelper.applyChange(controller, timeChange);
    }
}
