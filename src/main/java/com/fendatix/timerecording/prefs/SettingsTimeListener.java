/*
 * Receives a time chosen in the picker for a settings field and writes it as zero-padded "HH:mm"
 * into the field's PrefValue. It then refreshes the label and notifies listeners through
 * TimeLabelController.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.timepicker.TimePickerResultHandler;

final class SettingsTimeListener extends TimePickerResultHandler {

    final TimeLabelController wrapper;

    SettingsTimeListener(TimeLabelController wrapper ) {
        this.wrapper = wrapper;
    }

    @Override
    public void onTimeSelected(int h, int m, int s, int date) {
        // Seconds and date are not used; h 9 and m 5 give "09:05".
        String value = StringUtils.padLeft(Integer.toString(h), "0", 2)
                + ":" + StringUtils.padLeft(Integer.toString(m), "0", 2);
        wrapper.view.prefView.setValue(value);
        wrapper.refresh();
        TimeLabelController.notifyListeners(wrapper, value);
    }

    @Override
    public void prepare(Context ctx ) {
        // Forwards to the controller's listener; with no listener set, it shows an error message
        // instead.
        if ( wrapper.listener != null ) {
            wrapper.listener.onValues();
        }
        else {
            ErrorReporter.showMessage(ctx, "Error: no TimeEntryItemWrapper.customResetToNullHandler");
        }
    }

}
