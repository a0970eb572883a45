/*
 * Changelog link span, created by addInfoLinkPlain, whose action builds a SettingsTabDialog and
 * shows it. The dialog gets the owning view's context and store, preference values from
 * AppSettings.registry, and the argument 3.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.changelog.settings.tabs.SettingsTabDialog;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.PrefValue;

final class InfoPopupSpan extends ActionSpan {

    final WhatsNewView owner;

    InfoPopupSpan(WhatsNewView owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        new SettingsTabDialog(
                owner.context,
                owner.store,
                PrefValue.fromRegistry(AppSettings.registry),
                3
        ).show();
    }

}
