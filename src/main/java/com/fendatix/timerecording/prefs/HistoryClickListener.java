/*
 * Click listener that opens WhatsNewView with the page's context and its data holder.
 * ChangelogClickListener opens the same view but passes null as the second argument.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.changelog.WhatsNewView;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class HistoryClickListener extends ClickListenerBase {

    final PrefsMainPage settings;

    HistoryClickListener(PrefsMainPage settings) {
        this.settings = settings;
    }

    @Override
    public void handleClick(View arg0) {
        // The version history is the What's New list.
        WhatsNewView.open(settings.context, settings.dataHolder);
    }
}
