package com.fendatix.timerecording;

import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.actions.IntentExtras;
import com.fendatix.timerecording.actions.PublicServiceDispatcher;
import com.fendatix.timerecording.actions.PunchNotifier;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.notification.PunchIntents;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.util.breaks.FormatterCallback;
import com.fendatix.timerecording.util.time.NotificationTimeCalc;

/**
 * Runs an action that needs an activity: a punch from a notification whose time the user
 * confirms first, a punch that then opens the home screen, or a backup file handed over as data
 * URI (the free edition's import) that is restored.
 */
public final class DispatcherActivity extends TimeRecActivity implements TimePickerDialog.OnTimeSetListener, DialogInterface.OnDismissListener {

	static final String ACTION_BACKUP_FOR_PRO_IMPORT = "com.fendatix.timerecording.activity.BACKUP_FOR_PRO_IMPORT";

	Context context;
	private DateTimeFormatter proposedTime;
	private FormatterCallback confirmation;

	/**
	 * Opens this activity for the punch action of a notification button.
	 */
	public static PendingIntent createPendingIntent(Context context, int notificationId, String action) {
		Intent intent = new Intent(context, DispatcherActivity.class);
		intent.setAction(action);
		intent.putExtra("com.fendatix.timerecording.pubServices.NotificationPunchHelper.X_NOTIFICATION_ID", notificationId);
		return PendingIntent.getActivity(context, 1820000000 + notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		Intent intent = getIntent();
		String action = intent.getAction();
		if (intent.getData() != null) {
			new DispatchDataAction(this, this, Directories.localBackupKey, intent).run();
			finish();
			return;
		}
		if (action != null && !ACTION_BACKUP_FOR_PRO_IMPORT.equals(action)) {
			if (PunchNotifier.isPunchConfirmationIntent(intent)) {
				confirmPunch(intent, action);
				return;
			}
			new PublicServiceDispatcher(this, action);
		}
		startActivity(new Intent(this, Main.class));
		finish();
	}

	/**
	 * Offers the punch time (the notification's stamp, else the rounded time now) in a time picker;
	 * the picked time is punched on the same day.
	 */
	private void confirmPunch(Intent intent, String action) {
		PunchRecord record = PublicServiceDispatcher.newPunchContext();
		int mode;
		if ("com.fendatix.timerecording.CHECK_OUT".equals(action)) {
			mode = 20;
		} else if ("com.fendatix.timerecording.CHECK_IN".equals(action)) {
			mode = 10;
		} else {
			mode = record.isCheckedIn() ? 20 : 10;
		}
		proposedTime = PunchIntents.readPunchStamp(intent);
		if (proposedTime == null) {
			proposedTime = NotificationTimeCalc.calculate(this, mode, false);
		}
		int taskId = IntentExtras.getIntExtraSafe(intent, "com.fendatix.timerecording.TASK");
		String notes = IntentExtras.getStringExtraSafe(intent, "com.fendatix.timerecording.NOTES");
		confirmation = new DispatchCallback(this, intent, record, taskId, notes);
		TimePickerDialog dialog = new TimePickerDialog(this, this, proposedTime.getHour(), proposedTime.getMinute(),
				DateFormat.is24HourFormat(this));
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		confirmation.onResult(DateTimeFormatter.create(proposedTime.getCategory(), hourOfDay, minute, 0));
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		finish();
	}

}
