package com.fendatix.timerecording.changelog.stamp;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.timepicker.ButtonLabels;
import com.fendatix.timerecording.timepicker.TimePickerLauncher;
import com.fendatix.timerecording.timepicker.TimePickerResultHandler;
import com.fendatix.timerecording.util.StampChangeNotifier;

/**
 * The home screen's "Add check-in" and "Add check-out": the time picker opens on the shown work
 * day, and the picked time is booked as a stamp of that day unless the slot is taken.
 */
public final class ManualStampDialog extends TimePickerResultHandler {

	final TimeEditHost screen;
	final TimePickerLauncher picker;
	final int action;

	private ManualStampDialog(TimeEditHost screen, TimePickerLauncher picker, int action) {
		this.screen = screen;
		this.picker = picker;
		this.action = action;
	}

	public static void addCheckIn(MainScreen screen) {
		show(screen, 10, R.string.commonActionAddCheckIn);
	}

	public static void addCheckOut(MainScreen screen) {
		show(screen, 20, R.string.commonActionAddCheckOut);
	}

	static void show(TimeEditHost screen, int action, int titleId) {
		TimePickerLauncher picker = new TimePickerLauncher(screen.getContext(), screen, screen.getFilter().start, ButtonLabels.createOkCancel());
		picker.showDialog(new ManualStampDialog(screen, picker, action), titleId);
	}

	/**
	 * The time lies on the stamp date chosen in the picker, which starts as the work day.
	 */
	@Override
	public void onTimeSelected(int hour, int minute, int second, int clickId) {
		Context context = screen.getContext();
		Filter day = screen.getFilter();
		DateTimeFormatter time = DateTimeFormatter.create(picker.getSessionState().date, hour, minute, second);
		if (!ColorApplier.isSlotFree(day, time, action)) {
			String info = StringUtils.getString(context, R.string.errorTimeslotNotFree, PunchTimeFormatter.format(time));
			MessageDialogs.showMessageResOk(context, R.string.dstorCannotProcess, info);
			return;
		}
		DbTasks.saveFromView(screen, TimeStamp.create(day, time, action));
		screen.setTask(day);
		StampChangeNotifier.onStampSaved(context, day);
	}

}
