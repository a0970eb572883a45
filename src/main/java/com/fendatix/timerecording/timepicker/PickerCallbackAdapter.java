/*
 * Lets the shared picker header drive a TimePickerWidget. Time reads and writes go straight to the
 * widget, and getListener returns a new DismissCallback on each call.
 */
package com.fendatix.timerecording.timepicker;

import android.content.DialogInterface;

import com.fendatix.timerecording.timepicker.classic.widget.TimePickerWidget;

final class PickerCallbackAdapter extends TimePickerController {

	final TimePickerLauncher owner;
	final TimePickerWidget picker;

	PickerCallbackAdapter(TimePickerLauncher owner, TimePickerWidget picker) {
		this.owner = owner;
		this.picker = picker;
	}

	@Override
	public final void setTime(int hour, int minute) {
		picker.updateTime(hour, minute);
	}

	@Override
	public final int getHour() {
		return picker.getHour();
	}

	@Override
	public final int getMinute() {
		return picker.getMinute();
	}

	@Override
	public final ActionCallback getListener() {
		return new DismissCallback(this);
	}

	@Override
	public final void dismiss() {
		// Acts like a positive button click through the launcher's DialogClickHandler, so the
		// press is recorded and the time reported. Closing the widget is left to the
		// DismissCallback.
		owner.createClickListener(picker, DialogInterface.BUTTON_POSITIVE).onClick(picker, DialogInterface.BUTTON_POSITIVE);
	}

}
