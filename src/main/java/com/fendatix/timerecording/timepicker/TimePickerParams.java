package com.fendatix.timerecording.timepicker;

import android.app.TimePickerDialog;
import android.content.Context;

public final class TimePickerParams {
	public int flags;
	public Context context;
	public TimePickerDialog.OnTimeSetListener listener;
	public TimePickerResultHandler handler;
	public String title;
	public DateModel session;
	public boolean showExtraButton;
	
	public TimePickerLauncher controller;

	public final boolean hasFlag(final int f) {
		// True when any bit of f is also set in flags.
		return (flags & f) > 0;
	}

	/**
	 * Reports the picked time to the listener as picked with the button (a DialogInterface button
	 * id), the way the launcher's own dialogs do.
	 */
	public final void deliver(int button, int hour, int minute) {
		if (controller != null) {
			controller.state.changed = true;
			controller.state.lastButton = button;
		}
		listener.onTimeSet(null, hour, minute);
	}
	
}
