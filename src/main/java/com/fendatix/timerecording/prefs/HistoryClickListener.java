package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.changelog.history.HistoryDialog;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class HistoryClickListener extends ClickListenerBase {

    final PrefsMainPage settings;

    HistoryClickListener(PrefsMainPage settings) {
        this.settings = settings;
    }

    @Override
    public void handleClick(View arg0) {
        // Only the HistoryDialog constructor is called here. No show() call follows, unlike the
        // punch rules dialog.
        new HistoryDialog(settings.context, settings.dataHolder, settings.mainScreen);
    }
}
