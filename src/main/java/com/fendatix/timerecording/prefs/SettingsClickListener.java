/*
 * Links a settings field to the text dialog. The TimeLabelController provides the field's current
 * value, context, time and index, and the handler passed to the constructor receives the dialog's
 * result.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.timepicker.TimePickerResultHandler;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * Opens the time dialog for a settings field and hands the result to the given TimePickerResultHandler.
 */
final class SettingsClickListener
        extends ClickListenerBase {

    final TimeLabelController wrapper;

    final TimePickerResultHandler listener;

    SettingsClickListener(TimeLabelController wrapper, TimePickerResultHandler listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void handleClick(View v) {
        String s = wrapper.view.prefView.getValue();
        // An empty value opens the dialog at "00:00" instead of with blank text.
        if ( StringUtils.isEmpty(s) ) { 
            s = "00:00";
        }
        MessageDialogs.createTextDialog(wrapper.view.context, s)
           .showDialogWithTitle(listener, wrapper.view.time, wrapper.view.index);
    }

}
