/*
 * Confirmation dialog that lists which of the daily target time and flextime settings have unsaved
 * edits. The first button writes the values of the given keys and marks them as saved. It then
 * resets the current year's flextime balance and opens the flextime editor.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;

import com.fendatix.timerecording.flextime.FlextimeBalance;
import com.fendatix.timerecording.flextime.FlextimeEditDialog;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;

import java.util.HashMap;

final class SaveChangedSettingsDialog extends ButtonDialog2 {
    final AlarmType[] targetKeys;
    final SettingsPreferencesPage owner;

    SaveChangedSettingsDialog(SettingsPreferencesPage owner, Context context, String title, int[] buttons, AlarmType... targetKeys) {
        this.owner = owner;
        this.targetKeys = targetKeys;
        super(context, title, buttons);
    }

    @Override
    public void onButton1() {
        // Saving runs before the balance reset and before the editor opens.
        saveChangedSettings();
        flextimeEndOfMonth();
    }

    private void flextimeEndOfMonth() {
        FlextimeBalance.resetCurrentYear();
        new FlextimeEditDialog(owner.context, owner.dataHolder);
    }

    private void saveChangedSettings() {
        // Only the keys passed to the constructor are read from the page and written. Any other
        // pending edits on the page stay unsaved.
        HashMap map = owner.getPrefValues(targetKeys);
        Context context = owner.context;
        PrefsWriter.saveAll(map);
        PrefValue.resetSavedValues(map);
    }

    @Override
    public CharSequence getMessage() {
        // Builds one bullet line per changed key, each ending in a newline. If both keys changed,
        // the message has two lines; if neither did, it is empty.
        String msg = "";
        if (owner.prefHelper.hasChanged(new AlarmType[]{AppSettings.dailyTargetTime})) {
            msg += "• " + owner.context.getString(R.string.prefsDailyTargetTime) + "\n";
        }
        if (owner.prefHelper.hasChanged(new AlarmType[]{AppSettings.flextimeD})) {
            msg += "• " + owner.context.getString(R.string.deltaFlextime) + "\n";
        }
        return msg;
    }
}
