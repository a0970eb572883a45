/*
 * Click listener that shows the reset dialog through ResetDialog.show. It passes the page's
 * context, its data holder and false as the third argument.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.changelog.dialogs.reset.ResetDialog;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ResetClickListener extends ClickListenerBase {

    final PrefsMainPage settings;

    ResetClickListener(PrefsMainPage settings) {
        this.settings = settings;
    }

    @Override
    public void handleClick(View v) {
        ResetDialog.show(settings.context, settings.dataHolder, false);
    }
}
