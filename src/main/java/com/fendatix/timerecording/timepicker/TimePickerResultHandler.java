package com.fendatix.timerecording.timepicker;

import android.content.Context;
import android.widget.TimePicker;

/**
 * Receiver of a picked time. Subclasses implement onTimeSelected, may override prepare, and may
 * expose menu actions through getActions, which has none by default.
 */
public abstract class TimePickerResultHandler {

	public final void onTimePicked(TimePicker view, int clickId) {
		// Reads the widget's current values; seconds are always reported as 0 on this path.
		int hour = view.getCurrentHour();
		int minute = view.getCurrentMinute();
		onTimeSelected(hour, minute, 0, clickId);
	}
	
	public abstract void onTimeSelected(int hour, int minute, int second, int clickId);
	public void prepare(Context ctx) {}
	public TimePickerExtension getActions() {
		return null;
	}
	
}
