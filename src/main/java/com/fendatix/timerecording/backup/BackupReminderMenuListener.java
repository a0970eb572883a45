/*
 * Title-bar menu of the backup reminder: item 1 opens the backup help topic, and item 2 moves the
 * policy's stored day and then opens settings at the auto backup section.
 */
package com.fendatix.timerecording.backup;

import android.app.Dialog;
import android.view.MenuItem;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;
import com.fendatix.timerecording.util.breaks.MenuBase;

final class BackupReminderMenuListener extends MenuBase {

    final BackupReminderDialog dialog;

    BackupReminderMenuListener(BackupReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMenuItemSelected(int what, MenuItem item) {
        // The stored day is updated before settings open, so the reminder is deferred even if the
        // user sets up nothing.
        if (what == 2) {
            dialog.policy.updateLastBackupDate();
            Dialog _dialog = dialog.getDialog();
            SettingsDialog.openFirstTab(_dialog.getContext(), R.id.prefsSectionAutoBackup, _dialog);
        }
        if (what == 1) {
            HelpOpener.openTopic(dialog.context, "backup_restore");
        }
    }

    @Override
    public OptionItemList createMenu() {
        // Pairs of menu id and string resource, matched by onMenuItemSelected.
        int[] lines = new int[]{
                1, R.string.commonOnlineHelp,
                2, R.string.commonAutoBackup
        };
        return DialogHelper.createMenu(dialog.context, lines);
    }

}
