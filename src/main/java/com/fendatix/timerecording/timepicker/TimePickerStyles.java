/*
 * Static helpers for picker style: isSpinnerStyle checks the stored style for 2, and
 * showStyleDialog builds the style dialog from the caller's callback, params, time and return
 * style, then shows it.
 */
package com.fendatix.timerecording.timepicker;

import android.content.Context;

import com.fendatix.timerecording.prefs.store.PrefReader;

public final class TimePickerStyles {

    public static boolean isSpinnerStyle() {
        return PrefReader.getInt("TimePicker.DialogStyle") == 2;
    }

    public static void showStyleDialog(Context context, ActionCallback callback, TimePickerParams callbackNerby, int hour, int minute, int returnStyle) {
        TimePickerStyleDialog dialog = new TimePickerStyleDialog(
                context,
                callback,
                callbackNerby,
                hour,
                minute,
                returnStyle
        );
        dialog.show(true);
    }
}
