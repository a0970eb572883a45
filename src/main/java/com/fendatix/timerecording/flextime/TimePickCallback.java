/*
 * Writes the time picked in the dialog back into the row's text field as formatted seconds.
 */
package com.fendatix.timerecording.flextime;

import android.widget.EditText;

import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.timepicker.TimePickerResultHandler;

final class TimePickCallback extends TimePickerResultHandler {

    final TimeFieldController owner;

    TimePickCallback(TimeFieldController owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimeSelected(int hh, int mm, int section, int progress) {
        EditText target = owner.row.timeField.getEditText();
        // Picking zero hours and zero minutes empties the field rather than writing a zero time.
        if (hh == 0 && mm == 0) { // clear
            target.setText(null);
        } else {
            // For example, 1 hour 30 minutes gives (60 + 30) * 60 = 5400 seconds.
            long totalSeconds = (hh * 60 + mm) * 60;
            String hoursS = TimeFormat.formatSeconds(totalSeconds);
            target.setText(hoursS);
        }
    }
}
