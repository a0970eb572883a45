/*
 * Link span that opens a settings tab at a preference group. ids must hold at least two entries,
 * the tab index then the group id, such as {2, R.id.prefsGroupLocationTools}.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.prefs.SettingsDialog;

final class PrefsGroupSpan extends ActionSpan  {

    final WhatsNewView owner;
    final int[] ids;

    PrefsGroupSpan(WhatsNewView owner, int[] ids) {
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public void execute() {
        SettingsDialog.openTab(owner.context, ids[0], ids[1]);
    }

}
