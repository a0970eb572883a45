/*
 * Changelog link span, used by addInfoLink, that calls the static SettingsTabDialog.open with the
 * owning view's context, its store and 1.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.changelog.settings.tabs.SettingsTabDialog;

final class ReadmeSpan extends ActionSpan {

    final WhatsNewView owner;

    ReadmeSpan(WhatsNewView owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        SettingsTabDialog.open(owner.context, owner.store, 1);
    }

}
