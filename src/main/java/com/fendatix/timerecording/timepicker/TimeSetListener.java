package com.fendatix.timerecording.timepicker;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TimePicker;

/**
 * Forwards the dialog's time to the handler at most once, using the button recorded in
 * PickerState.
 */
final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final TimePickerLauncher owner;
	final TimePickerResultHandler handler;
	boolean notified;
	
	TimeSetListener(TimePickerLauncher owner, TimePickerResultHandler handler) {
		this.owner = owner;
		this.handler = handler;
		notified = false;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hours, int minutes) {
		int currentClick = owner.state.lastButton;
		// Skipped when the last recorded button is negative or a time was already delivered. The
		// flag blocks later calls, such as a second positive click, and seconds are always passed
		// as 0.
		if (handler!=null && currentClick!=DialogInterface.BUTTON_NEGATIVE && !notified) {
			notified = true;
			handler.onTimeSelected(hours, minutes, 0, currentClick);
		}
	}
	
}
