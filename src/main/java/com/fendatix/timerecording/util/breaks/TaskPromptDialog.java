package com.fendatix.timerecording.util.breaks;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.timepicker.ButtonLabels;
import com.fendatix.timerecording.timepicker.TimePickerLauncher;
import com.fendatix.timerecording.timepicker.TimePickerResultHandler;

/**
 * Asks when a task starts: the time picker, titled with the task's name, opens on the suggested
 * time. A free time goes to the callback; a taken one is refused with the message.
 */
public final class TaskPromptDialog extends TimePickerResultHandler {

	final Context context;
	final TimeEditHost host;
	final int mode;
	final String taskName;
	final int messageId;
	private TimePickerLauncher picker;
	private SelectionCallback callback;

	/**
	 * @param mode the action of the stamp that starts the task, 10 for a check-in
	 * @param messageId the refusal for a taken time, with the time as {1}
	 */
	public TaskPromptDialog(Context context, TimeEditHost host, int mode, String taskName, int messageId) {
		this.context = context;
		this.host = host;
		this.mode = mode;
		this.taskName = taskName;
		this.messageId = messageId;
	}

	/**
	 * @param suggested the start time to offer, as DateTimeFormatter text; null for now
	 */
	public void show(String suggested, SelectionCallback callback) {
		this.callback = callback;
		DateTimeFormatter start = suggested != null ? DateTimeFormatter.parse(suggested) : TimeZoneProvider.now();
		picker = new TimePickerLauncher(context, host, start.getCategory(), ButtonLabels.createOkCancel());
		picker.setTimeFromString(start.getTimeText());
		picker.showDialogWithTitle(this, taskName, 0);
	}

	@Override
	public void onTimeSelected(int hour, int minute, int second, int clickId) {
		DateTimeFormatter time = DateTimeFormatter.create(picker.getSessionState().date, hour, minute, second);
		if (ColorApplier.isSlotFree(host.getFilter(), time, mode)) {
			callback.onSelected(time);
		} else {
			String info = StringUtils.getString(context, messageId, PunchTimeFormatter.format(time));
			MessageDialogs.showMessageResOk(context, R.string.dstorCannotProcess, info);
		}
	}

}
