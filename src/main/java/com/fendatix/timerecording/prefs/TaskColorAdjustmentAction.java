/*
 * Button action for the task color adjustment button. On action it shows the color dialog from
 * TaskColorAdjuster, passing only the context.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskColorAdjuster;

final class TaskColorAdjustmentAction extends ButtonAction {
    final SettingsPreferencesPage owner;

    TaskColorAdjustmentAction(SettingsPreferencesPage owner) {
        super(owner, R.id.prefsTaskColorAdjustment);
        this.owner = owner;
    }

    @Override
    public void onAction() {
        TaskColorAdjuster.showColorDialog(owner.context);
    }
}
