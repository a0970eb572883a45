/*
 * List dialog for choosing the time picker style. It keeps the callback, params, hour, minute and
 * a return style so a chosen StyleOptionSelector can reopen the picker at the same time;
 * TimePickerStyles shows it.
 */
package com.fendatix.timerecording.timepicker;

import android.content.Context;

import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;

final class TimePickerStyleDialog extends ListDialog {
    final ActionCallback listener;
    final TimePickerParams callback;
    final int hour, minute, style;

    TimePickerStyleDialog(Context context, ActionCallback listener, TimePickerParams callback, int hour, int minute, int returnStyle) {
        super(context, 0);
        this.listener = listener;
        this.callback = callback;
        this.hour = hour;
        this.minute = minute;
        this.style = returnStyle;
    }

    @Override
    public final String getTitle() {
        return this.context.getString(R.string.commonSwitchView);
    }

    private void addStyleOption(int value, String label) {
        StyleOptionSelector item = new StyleOptionSelector(this, label, value);
        // The entry equal to the stored style starts checked.
        if (value == PrefReader.getInt("TimePicker.DialogStyle")) {
            item.checked = true;
        }
    }

    @Override
    public final void addItems() {
        // Values 0, 1 and 2 are the stored style numbers; 2 is the value isSpinnerStyle tests for.
        addStyleOption(0, this.context.getString(R.string.commonDefault));
        addStyleOption(1, "Dial Pad");
        addStyleOption(2, "Spinner");
    }
}
