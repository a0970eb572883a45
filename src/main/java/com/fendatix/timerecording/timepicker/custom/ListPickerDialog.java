/*
 * Shows a setting's time as two number lists, hours 0 to 99 and minutes 0 to 59, joined by a
 * colon, in a dialog that the constructor opens at once. Only OK has this object as its listener,
 * so a cancel closes the dialog without reporting anything.
 */
package com.fendatix.timerecording.timepicker.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.timerecording.timepicker.TimePickerParams;
import com.fendatix.timerecording.util.ButtonDialog2;

/**
 * The picker of a setting's time, such as a target: hours from 0 to 99 and minutes, as two lists.
 */
public final class ListPickerDialog implements DialogInterface.OnClickListener {

	final TimePickerParams params;
	private final NumberPicker hours;
	private final NumberPicker minutes;

	public ListPickerDialog(TimePickerParams params, int hour, int minute) {
		this.params = params;
		Context context = params.context;
		hours = createList(context, 99, hour);
		minutes = createList(context, 59, minute);
		TextView colon = new TextView(context);
		colon.setText(":");
		colon.setTextSize(24);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		content.addView(hours);
		content.addView(colon);
		content.addView(minutes);

		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(params.title)
				.setView(content)
				.setPositiveButton(params.controller.okLabel, this)
				.setNegativeButton(params.controller.cancelLabel, null)
				.create();
		dialog.show();
		BaseDialog.afterShow(dialog);
		ButtonDialog2.applyButtonStyle(dialog);
	}

	private static NumberPicker createList(Context context, int max, int value) {
		NumberPicker list = new NumberPicker(context);
		list.setMinValue(0);
		list.setMaxValue(max);
		list.setFormatter(new TwoDigits());
		// The given value is clamped into 0..max, so 120 hours opens on 99 and -3 opens on 0.
		list.setValue(Math.min(Math.max(value, 0), max));
		return list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button calls this, so which is always the OK button here, and both
		// lists are read as they stand.
		params.deliver(which, hours.getValue(), minutes.getValue());
	}

	static final class TwoDigits implements NumberPicker.Formatter {
		@Override
		public String format(int value) {
			// Single digits get a leading zero: 7 shows as "07", and 10 or more shows unchanged.
			return value < 10 ? "0" + value : Integer.toString(value);
		}
	}

}
