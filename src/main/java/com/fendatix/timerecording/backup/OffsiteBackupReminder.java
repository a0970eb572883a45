package com.fendatix.timerecording.backup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.UiHelper;

/**
 * Reminds to keep a backup outside the device. The first button opens the backup targets, the
 * second closes; the check box stops further reminders.
 */
final class OffsiteBackupReminder extends BackupReminderDialog {

	final Activity activity;

	OffsiteBackupReminder(Activity context, OffsiteBackupPolicy policy, int[] buttons, Activity dialogContext, Activity activity) {
		this.activity = activity;
		super(dialogContext, policy, buttons);
	}

	@Override
	public final View getContentView() {
		TextView message = new TextView(context);
		message.setText(R.string.warnSdCardFactoryReset);
		createCheckBox();
		return UiHelper.verticalBoxWithPadding(context, true, 12, message, checkBox);
	}

	@Override
	public final void onButton1() {
		onOkClicked();
		BackupStarter.showCloudDialog(activity);
	}

	@Override
	public final void onButton2() {
		onOkClicked();
	}

}
