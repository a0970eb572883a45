/*
 * Button action for the task cleanup button. On action it shows CleanupDialog with the page's
 * context, its data holder and the main settings screen.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.changelog.CleanupDialog;
import com.fendatix.timerecording.pro.R;

final class TaskCleanupAction extends ButtonAction {
    final SettingsPreferencesPage owner;

    TaskCleanupAction(SettingsPreferencesPage owner) {
        super(owner, R.id.prefsTaskCleanupButton);
        this.owner = owner;
    }

    @Override
    public void onAction() {
        CleanupDialog.show(owner.context, owner.dataHolder, owner.mainScreen);
    }
}
