/*
 * Handles a click on the flextime settings link. If the daily target time or the flextime
 * preference has unsaved edits, it opens SaveChangedSettingsDialog, which saves them and then
 * opens the flextime editor. Otherwise it opens FlextimeEditDialog right away.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.flextime.FlextimeEditDialog;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class FlextimeSettingsClickListener extends ClickListenerBase {
    final SettingsPreferencesPage owner;

    FlextimeSettingsClickListener(SettingsPreferencesPage owner) {
        this.owner = owner;
    }

    @Override
    public void handleClick(View v) {
        Context context = owner.context;
        // Only these two keys are checked. The same array is passed on to the dialog, so the
        // dialog saves exactly the keys that were found changed here and leaves other pending
        // edits alone.
        AlarmType[] keysToSave = new AlarmType[]{
                AppSettings.dailyTargetTime,
                AppSettings.flextimeD
        };
        if (owner.prefHelper.hasChanged(keysToSave)) {
            // ask for saving changes and launch flextime on success
            new SaveChangedSettingsDialog(owner, context, DimenUtil.getString(R.string.saveChangedSettings),
                    new int[]{R.string.buttonSave, R.string.buttonCancel}, keysToSave);
        } else {
            // just edit now
            new FlextimeEditDialog(context, owner.dataHolder);
        }
    }
}
