/*
 * Shows a time picker dialog with a large time readout above an hour grid and a minute grid,
 * keeping the picked time in the hour and minute fields. Cell taps go through CellListener, which
 * writes one of the two fields and refreshes the readout. The dialog's buttons go through
 * ButtonListener, which passes every button except the negative one to params.deliver with the
 * current time. Through setTime, getHour, getMinute and dismiss, the surrounding picker controller
 * reads, sets and reports the same two fields; dismiss always reports them as a positive result.
 */
package com.fendatix.timerecording.timepicker.classic.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.timepicker.ActionCallback;
import com.fendatix.timerecording.timepicker.ButtonLabels;
import com.fendatix.timerecording.timepicker.DateModel;
import com.fendatix.timerecording.timepicker.PickerLayoutMode;
import com.fendatix.timerecording.timepicker.TimePickerController;
import com.fendatix.timerecording.timepicker.TimePickerHelper;
import com.fendatix.timerecording.timepicker.TimePickerParams;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;

/**
 * The material picker of a work day's time: the time on top, a grid of the 24 hours and a grid of
 * the minutes in steps of five. A tap on an hour or a minute sets it; the picked minute is kept
 * until a minute is tapped. The title bar holds the date and the picker menu.
 */
public final class GridDialog extends TimePickerController {

	final TimePickerParams params;
	final Context context;
	/**
	 * Shared by the cell listeners, the button listener and the controller methods. These fields
	 * start from the constructor's arguments.
	 */
	int hour;
	/**
	 * Can hold a value that is not a multiple of five, such as 37 passed in, until a minute cell
	 * is tapped.
	 */
	int minute;
	private final TextView timeView;
	private final AlertDialog dialog;

	public GridDialog(TimePickerParams params, int hour, int minute, DateModel session, ButtonLabels buttons) {
		this.params = params;
		this.context = params.context;
		this.hour = hour;
		this.minute = minute;

		timeView = new TextView(context);
		timeView.setTextSize(32);
		timeView.setTypeface(Typeface.DEFAULT_BOLD);
		timeView.setGravity(Gravity.CENTER_HORIZONTAL);
		timeView.setTextColor(ColorScheme.getTextColor());

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		DimenUtil.setPadding(content, 12, 8, 12, 8);
		content.addView(timeView);
		// 24 cells with step 1 give hours 0 to 23, four rows of six.
		content.addView(createGrid(24, 1, true));
		// 12 cells with step 5 give minutes 00 to 55, two rows of six.
		content.addView(createGrid(12, 5, false));
		// Fills the readout before the dialog is shown, so it opens with the time that was passed
		// in.
		showTime();

		// One listener serves every button; it tells them apart by the which value.
		ButtonListener listener = new ButtonListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setView(content)
				.setPositiveButton(buttons.getLabel(context, 0), listener)
				.setNegativeButton(buttons.getLabel(context, 1), listener);
		String neutral = buttons.getLabel(context, 2);
		// The neutral button is added only when the labels supply a third label.
		if (neutral != null) {
			builder.setNeutralButton(neutral, listener);
		}
		dialog = builder.create();
		// The title view is built with this controller, so the title bar's menu acts on this
		// picker's time.
		dialog.setCustomTitle(TimePickerHelper.createView(params, this, PickerLayoutMode.DEFAULT));
		dialog.show();
		BaseDialog.afterShow(dialog);
		// An AlertDialog's buttons exist only once it is shown, so the styling comes after show.
		ButtonDialog2.applyButtonStyle(dialog);
	}

	/**
	 * Six cells a row, of the values 0, step, 2 step, ...
	 */
	private GridLayout createGrid(int count, int step, boolean hours) {
		GridLayout grid = new GridLayout(context);
		grid.setColumnCount(6);
		for (int i = 0; i < count; i++) {
			int value = i * step;
			TextView cell = new TextView(context);
			// Hours are shown unpadded, for example "7"; minutes are padded to two digits, for
			// example "05".
			cell.setText(hours ? Integer.toString(value) : String.format("%02d", value));
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(ColorScheme.getTextColor());
			cell.setMinWidth(DimenUtil.dp(40));
			DimenUtil.setPadding(cell, 4, 10, 4, 10);
			// Each cell gets its own listener holding its value and whether it sets the hour or
			// the minute.
			cell.setOnClickListener(new CellListener(this, value, hours));
			grid.addView(cell);
		}
		DimenUtil.setPadding(grid, 0, 8, 0, 0);
		return grid;
	}

	final void showTime() {
		timeView.setText(TimeFormat.format(hour, minute));
	}

	@Override
	public int getHour() {
		return hour;
	}

	@Override
	public int getMinute() {
		return minute;
	}

	@Override
	public void setTime(int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
		showTime();
	}

	@Override
	public ActionCallback getListener() {
		// Each call returns a new callback bound to this dialog.
		return new LabelledDialog.CloseCallback(dialog);
	}

	/**
	 * Reports the shown time as picked with OK.
	 */
	@Override
	public void dismiss() {
		params.deliver(DialogInterface.BUTTON_POSITIVE, hour, minute);
	}

	static final class CellListener implements View.OnClickListener {

		final GridDialog owner;
		final int value;
		final boolean hour;

		CellListener(GridDialog owner, int value, boolean hour) {
			this.owner = owner;
			this.value = value;
			this.hour = hour;
		}

		@Override
		public void onClick(View v) {
			if (hour) {
				owner.hour = value;
			} else {
				owner.minute = value;
			}
			owner.showTime();
		}
	}

	static final class ButtonListener implements DialogInterface.OnClickListener {

		final GridDialog owner;

		ButtonListener(GridDialog owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// A negative button delivers nothing. Positive and neutral deliver their which code
			// with the current hour and minute.
			if (which != DialogInterface.BUTTON_NEGATIVE) {
				owner.params.deliver(which, owner.hour, owner.minute);
			}
		}
	}

}
