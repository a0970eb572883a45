/*
 * Button action bound to a view given by the caller; the page uses the third paid overtime button.
 * On action it constructs OvertimeSettingsDialog with the context and the main settings screen.
 */
package com.fendatix.timerecording.prefs;

import android.widget.TextView;

import com.fendatix.timerecording.overtimeui.OvertimeSettingsDialog;

final class PaidOvertimeButtonAction extends ButtonAction {
    final SettingsPreferencesPage owner;

    PaidOvertimeButtonAction(SettingsPreferencesPage owner, TextView row) {
        super(owner, row);
        this.owner = owner;
    }

    @Override
    public void onAction() {
        new OvertimeSettingsDialog(owner.context, owner.mainScreen);
    }
}
