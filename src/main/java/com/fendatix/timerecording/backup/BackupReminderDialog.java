/*
 * Base reminder dialog for an OffsiteBackupPolicy, with a title-bar menu and a cancel listener
 * that both move the policy's stored day. An optional do-not-show-again checkbox makes onOkClicked
 * mark the policy as skipped.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

public class BackupReminderDialog extends ButtonDialog2 {

    final Context context;
    protected CheckBox checkBox;
    final OffsiteBackupPolicy policy;

    /**
     * The policy is stored before super runs, and open() is called last, so creating an instance
     * shows the dialog.
     */
    public BackupReminderDialog(Context context, OffsiteBackupPolicy policy, int... buttons) {
        this.context = context;
        this.policy = policy;
        super(context, R.string.backupReminderTitle, buttons);
        open();
    }

    public boolean closeOnClick() {
        return false;
    }

    /**
     * Must run before onOkClicked, because checkBox is null until then.
     */
    protected void createCheckBox() {
        this.checkBox = UiHelper.createDoNotShowAgainCheckBox(context);
    }

    /**
     * Writes the skipped value (-99) only when the box is ticked; otherwise nothing changes.
     */
    protected void onOkClicked() {
        if (checkBox.isChecked()) {
            policy.markSkipped();
        }
    }

    @Override
    public View getTitleView() {
        MenuBase menuListener = new BackupReminderMenuListener(this);
        return DialogHelper.createTitleBar(context, getTitle(), menuListener);
    }

    @Override
    public DialogInterface.OnCancelListener getCancelListener() {
        return new BackupReminderCancelListener(this);
    }

}
