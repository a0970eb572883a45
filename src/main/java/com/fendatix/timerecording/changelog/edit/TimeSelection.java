package com.fendatix.timerecording.changelog.edit;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.selection.SelectionListener;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.SlotRequest;
import com.fendatix.timerecording.db.model.UpdateMode;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.timepicker.TimePickerLauncher;
import com.fendatix.timerecording.timepicker.TimePickerResultHandler;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.breaks.TimeLabels;

/**
 * A time picked for a stamp: the picked hour, minute and second on the stamp date chosen in the
 * picker.
 */
public final class TimeSelection {

	private final Category date;
	private final int hour, minute, second;

	private TimeSelection(Category date, int hour, int minute, int second) {
		this.date = date;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	/**
	 * @param picker the picker the time was picked in; its stamp date is used
	 */
	public static TimeSelection create(TimeEditHost host, Filter filter, int mode, TimePickerLauncher picker,
			int hour, int minute, int second) {
		return new TimeSelection(picker.getSessionState().date, hour, minute, second);
	}

	public DateTimeFormatter build() {
		return DateTimeFormatter.create(date, hour, minute, second);
	}

	/**
	 * Opens the picker on a stored stamp of the segment (mode 10 its check-in, else its check-out)
	 * and moves the stamp to the picked time, then tells the listener and refreshes the host.
	 * Without addTimeToDate the stamp keeps its date and only its time changes.
	 */
	public static void showPicker(TimePickerLauncher picker, TimeEditHost host, BookingSegment entry,
			DateTimeFormatter existingTime, int mode, boolean addTimeToDate, SelectionListener listener) {
		String title = TimeLabels.forMode(host.getContext(), mode);
		picker.showDialogWithTitle(new MoveHandler(picker, host, entry, existingTime, mode, addTimeToDate, listener), title, 0);
	}

	static final class MoveHandler extends TimePickerResultHandler {

		final TimePickerLauncher picker;
		final TimeEditHost host;
		final BookingSegment entry;
		final DateTimeFormatter existingTime;
		final int mode;
		final boolean addTimeToDate;
		final SelectionListener listener;

		MoveHandler(TimePickerLauncher picker, TimeEditHost host, BookingSegment entry, DateTimeFormatter existingTime,
				int mode, boolean addTimeToDate, SelectionListener listener) {
			this.picker = picker;
			this.host = host;
			this.entry = entry;
			this.existingTime = existingTime;
			this.mode = mode;
			this.addTimeToDate = addTimeToDate;
			this.listener = listener;
		}

		@Override
		public void onTimeSelected(int hour, int minute, int second, int clickId) {
			Category date = addTimeToDate ? picker.getSessionState().date : existingTime.getCategory();
			DateTimeFormatter picked = DateTimeFormatter.create(date, hour, minute, second);
			if (picked.equals(existingTime)) {
				return;
			}
			SlotRequest request = new SlotRequest(entry.getCategory(), existingTime, mode, picked);
			DbTasks.updateAll(host.getContext(), host.getFilter(), request, UpdateMode.DEFAULT);
			listener.handleSelection(request);
			DialogHelper.refreshAfterEdit(host);
		}
	}

}
