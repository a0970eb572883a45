package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.breaks.HelpOpener;

/**
 * Opens the help on the automatic confirmation of adjacent stamp updates; the app has no editor of its own for it.
 */
final class OpenClickListenerA extends ClickListenerBase {

    final PrefsMainPage settings;

    OpenClickListenerA(PrefsMainPage settings) {
        this.settings = settings;
    }

    @Override
    public final void handleClick(View v) {
        HelpOpener.open(settings.context, "kb028_contexthelp.html", "autoConfirmation");
    }
}
