/*
 * Changelog link span that calls SettingsDialog.openTab with the owning view's context, tab 1 and
 * the input-fields preference group id.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.pro.R;

final class InputFieldsSpan extends ActionSpan {

    final WhatsNewView owner;

    InputFieldsSpan(WhatsNewView owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        SettingsDialog.openTab(owner.context, 1, R.id.prefsGroupInputFields);
    }

}
