/*
 * Formats and edits the hours typed into a flextime edit row. It shows them rounded on the row's
 * button and opens a time picker that writes back into the field.
 */
package com.fendatix.timerecording.flextime;

import android.view.Gravity;

import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.timepicker.TimePickerResultHandler;
import com.fendatix.timerecording.util.NumberParser;

public final class TimeFieldController {

    final FlextimeEditDialog owner;
    EditRow row;

    TimeFieldController(FlextimeEditDialog owner, EditRow row) {
        this.owner = owner;
        this.row = row;
    }

    private float getHours() {
        return NumberParser.parseFloat(row.timeField.getEditTextString());
    }

    private String formatTime() {

        // Hours become seconds, then are rounded to minutes, then converted to whole minutes; for
        // example -1.5 hours gives -90 minutes, shown as a minus sign plus 90 minutes.
        int m = (int) (MinuteRounding.roundToMinutes(TimeFormat.hoursToSeconds(getHours())) / 60L);
        String timeS = TimeFormat.formatMinutes(Math.abs(m));
        String sign = m < 0 ? "-" : "";
        return sign + timeS;
    }

    final void openTimeDialog() {
        float hours = getHours();
        if (hours < 0f || hours >= 100f) { // invalid values >99 or negative hours
            return;
        }
        // The callback writes the picked time back into this row's text field.
        TimePickerResultHandler resultHandler = new TimePickCallback(this);
        String title = owner.context.getString(R.string.headerTime);
        MessageDialogs.createTextDialog(owner.context, formatTime()).showDialogWithTitle(resultHandler, title, Gravity.CENTER);
    }

    final void updateDisplay() {
        // A value of zero seconds shows an ellipsis instead of a time.
        if (TimeFormat.hoursToSeconds(getHours()) != 0) {
            String timeS = formatTime();
            row.removeButton.setText(timeS);
        } else {
            row.removeButton.setText("\u2026"); // "ellipsis"
        }
    }

}
