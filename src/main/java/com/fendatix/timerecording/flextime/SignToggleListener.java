package com.fendatix.timerecording.flextime;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * Turns the sign of the row's correction; the row's text watcher then updates the display.
 */
final class SignToggleListener extends ClickListenerBase {

    final TimeFieldController updater;

    SignToggleListener(TimeFieldController updater) {
        this.updater = updater;
    }

    @Override
    public final void handleClick(View v) {
        String s = updater.row.timeField.getEditTextString().trim();
        // An empty field has no sign to turn.
        if (s.length() == 0) {
            return;
        }
        s = s.startsWith("-") ? s.substring(1) : "-" + s;
        updater.row.timeField.getEditText().setText(s);
    }

}
