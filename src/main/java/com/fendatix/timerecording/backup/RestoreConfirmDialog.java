/*
 * Confirmation step before restoring a backup. It shows an info panel and the file name. On OK it
 * runs a RestoreExecutor on the file with default options, then dismisses the dialog it was given.
 */
package com.fendatix.timerecording.backup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.OkCancelDialog;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.storage.panel.InfoPanel;
import com.fendatix.timerecording.storage.restore.RestoreExecutor;
import com.fendatix.timerecording.storage.restore.RestoreOptions;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

final class RestoreConfirmDialog extends OkCancelDialog {

    final RestoreDialog owner;
    final BackupFileInfo backup;
    final Dialog dialog;

    RestoreConfirmDialog(RestoreDialog owner, Context context, String title, BackupFileInfo backup, Dialog dialog) {
        this.owner = owner;
        this.backup = backup;
        this.dialog = dialog;
        super(context, title);
    }

    @Override
    public View getContentView() {
        // The views are built with owner.context, not with this dialog's own context.
        InfoPanel infoPanel = new InfoPanel(owner.context);
        DimenUtil.setPadding(infoPanel.view, 0, 8, 0, 8);
        TextView tvFile = BackupDialogBase.createFileLabel(owner.context, backup.file, 0, 8, 0, 8);
        return UiHelper.verticalBoxWithPadding(
                owner.context,
                true,
                8,
                new View[]{
                        infoPanel.view,
                        tvFile,
                });
    }

    @Override
    public void onButton1() {
        // isStartup is true only when the RestoreDialog came from showRestoreDialog, and false
        // from showRestoreDialogFor.
        int flag = owner.isStartup ? 7 : 1;
        RestoreExecutor restoreTask = new RestoreExecutor(owner.context, owner.dataSource);
        Label callerId = Label.of("LocalBackupDialog_restore");
        restoreTask.run(backup.file, flag, RestoreOptions.defaults(), callerId);

        // close parent dialog
        dialog.dismiss();
    }

}
