package com.fendatix.timerecording.timepicker.classic.dialog;

import android.content.Context;

import com.fendatix.timerecording.timepicker.PickerState;

/**
 * The labelled dialog for a minute step above 1: the minute is rounded to the nearest step within
 * the hour, e.g. 14 with a step of 5 gives 15, and 58 gives 55.
 */
public final class IncrementDialog extends LabelledDialog {

	private final int increment;

	public IncrementDialog(Context context, int hour, int minute, boolean hasNeutral, String[] labels, PickerState state) {
		super(context, hour, minute, hasNeutral, labels);
		this.increment = state.increment;
	}

	@Override
	protected int toMinute(int pickedMinute) {
		int minute = Math.round(pickedMinute / (float) increment) * increment;
		return minute < 60 ? minute : 60 - increment;
	}

}
