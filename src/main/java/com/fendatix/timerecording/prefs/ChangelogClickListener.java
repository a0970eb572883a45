/*
 * Click listener that opens WhatsNewView for the page's context. Unlike HistoryClickListener, it
 * passes null rather than the data holder as the second argument.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.changelog.WhatsNewView;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ChangelogClickListener extends ClickListenerBase {
    final PrefsMainPage settings;

    ChangelogClickListener(PrefsMainPage settings) {
        this.settings = settings;
    }

    @Override
    public void handleClick(View v) {
        WhatsNewView.open(settings.context, null);
    }
}
