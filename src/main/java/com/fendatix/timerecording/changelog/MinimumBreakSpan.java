/*
 * Changelog link span, used by addMinimumBreakLink, that opens settings tab 1 at the minimum-break
 * preference group through SettingsDialog.openTab.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.pro.R;

final class MinimumBreakSpan extends ActionSpan {

    final WhatsNewView owner;

    MinimumBreakSpan(WhatsNewView owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        SettingsDialog.openTab(owner.context, 1, R.id.prefsGroupMinimumBreak);
    }

}
