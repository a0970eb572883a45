package com.fendatix.timerecording.prefs;

import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * A settings button that runs onAction when pressed. The listener is attached when the action is
 * created.
 */
abstract class ButtonAction extends ClickListenerBase {

    final BasePrefsScreen screen;
    final TextView button;

    ButtonAction(BasePrefsScreen screen, int buttonId) {
        this(screen, (TextView) screen.findRow(buttonId));
    }

    ButtonAction(BasePrefsScreen screen, TextView button) {
        this.screen = screen;
        this.button = button;
        bind();
    }

    /**
     * Enables the button; returns this for bind.
     */
    final ButtonAction init() {
        button.setEnabled(true);
        return this;
    }

    final void bind() {
        button.setOnClickListener(this);
    }

    @Override
    public final void handleClick(View v) {
        onAction();
    }

    public abstract void onAction();

}
