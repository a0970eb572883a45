package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.picker.TimePickerCallback;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * Opens the time dialog for a settings field and hands the result to the given TimePickerCallback.
 */
final class SettingsClickListener
        extends ClickListenerBase {

    final TimeLabelController wrapper;

    final TimePickerCallback listener;

    SettingsClickListener(TimeLabelController wrapper, TimePickerCallback listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void handleClick(View v) {
        // An empty stored value opens the dialog at "00:00" rather than passing an empty string.
        String s = wrapper.view.prefView.getValue();
        if ( StringUtils.isEmpty(s) ) { 
            s = "00:00";
        }
        MessageDialogs.createTextDialog(wrapper.view.context, s)
           .show(listener, wrapper.view.time, wrapper.view.index);
    }

}
