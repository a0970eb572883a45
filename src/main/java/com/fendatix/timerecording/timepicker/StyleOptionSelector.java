/*
 * One entry of the picker style dialog. Clicking does nothing when its style is already the stored
 * TimePicker.DialogStyle; otherwise it runs the dialog's callback, stores the new style and
 * reopens the picker at the same hour and minute.
 */
package com.fendatix.timerecording.timepicker;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.timepicker.custom.WheelPickerDialog;

final class StyleOptionSelector extends DialogItem {
    final TimePickerStyleDialog dialog;
    final int style;

    StyleOptionSelector(TimePickerStyleDialog dialog, CharSequence title, int style) {
        super(dialog, title);
        this.dialog = dialog;
        this.style = style;
    }

    @Override
    public final void onClick() {
        TimePickerStyleDialog dialog = this.dialog;
        int style = this.style;

        if (style != PrefReader.getInt("TimePicker.DialogStyle")) {
            // switch to a different style

            dialog.listener.run();
            // Written after the callback runs, so the callback still finds the old stored style.
            PrefsWriter.putInt("TimePicker.DialogStyle", style);

            // Style 1 opens the wheel picker dialog; other styles go through the controller's
            // restore with the dialog's return style.
            if (style == 1) {
                new WheelPickerDialog(dialog.callback, dialog.hour, dialog.minute, 0);
            } else {
                dialog.callback.controller.restore(dialog.callback, dialog.hour, dialog.minute, dialog.style);
            }
        }
    }
}
