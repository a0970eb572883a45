/*
 * Changelog link span whose action passes the owning WhatsNewView's context to
 * AppSettingsOpener.open.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.util.ui.AppSettingsOpener;

final class AppSettingsSpan extends ActionSpan {

    final WhatsNewView owner;

    AppSettingsSpan(WhatsNewView owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        AppSettingsOpener.open(owner.context);
    }

}
