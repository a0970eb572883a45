package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.backup.AutoBackupPrefs;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * The details icon of the auto backup section opens the auto backup settings, with the four
 * backup spinners' current values.
 */
final class AutoBackupSettingsClickListener extends ClickListenerBase {

    final PrefsScreen owner;

    AutoBackupSettingsClickListener(PrefsScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void handleClick(View v) {
        AutoBackupPrefs.showSettingsDialog(owner.dataHolder.getActivity(), owner.getPrefValues(
                AppSettings.sdCardAutoBackup,
                AppSettings.googleDriveAutoBackup,
                AppSettings.dropboxAutoBackup,
                AppSettings.ownCloudAutoBackup));
    }
}
