/*
 * Builds a digit display above a three-column keypad of twelve keys, then opens a dialog around
 * them. Every key goes through type, which edits the shared digits string and redraws the display.
 * OK and the neutral button run readTyped, which turns the digits into hour and minute. Only a
 * valid result dismisses the dialog and is reported through params.deliver. Cancel has no
 * listener, so it only closes the dialog.
 */
package com.fendatix.timerecording.timepicker.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.timepicker.TimePickerLauncher;
import com.fendatix.timerecording.timepicker.TimePickerParams;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

/**
 * The dial pad: the time is typed as up to four digits, hours then minutes ("830" is 08:30,
 * "1745" is 17:45). It opens on the given time; the first key starts a new entry. A typed time
 * that is no time of day flashes instead of being reported.
 */
public final class WheelPickerDialog {

	final TimePickerParams params;
	final Context context;
	private final TextView display;
	/** the typed digits; null while the given time is shown */
	String digits;
	int hour;
	int minute;

	public WheelPickerDialog(TimePickerParams params, int hour, int minute, int second) {
		this.params = params;
		this.context = params.context;
		this.hour = hour;
		this.minute = TimePickerLauncher.adjustMinute(minute, second);

		display = new TextView(context);
		display.setTextSize(32);
		display.setTypeface(Typeface.DEFAULT_BOLD);
		display.setGravity(Gravity.CENTER_HORIZONTAL);

		GridLayout pad = new GridLayout(context);
		pad.setColumnCount(3);
		// The empty key is a disabled gap that puts 0 under 8; the last key is the backspace that
		// type matches.
		String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "\u232b"};
		for (String key : keys) {
			Button button = new Button(context);
			button.setText(key);
			button.setEnabled(key.length() > 0);
			button.setOnClickListener(new KeyListener(this, key));
			pad.addView(button);
		}
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		DimenUtil.setPadding(content, 12, 8, 12, 8);
		content.addView(display);
		content.addView(pad);
		// Runs while digits is still null, so the display opens on the given time.
		show();

		TimePickerLauncher labels = params.controller;
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(params.title)
				.setView(content)
				.setPositiveButton(labels.okLabel, null)
				.setNegativeButton(labels.cancelLabel, null);
		if (labels.hasNeutral) {
			builder.setNeutralButton(labels.neutralLabel, null);
		}
		AlertDialog dialog = builder.create();
		dialog.show();
		// set after show, so a time that is no time of day keeps the dialog open
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ReportListener(this, dialog, DialogInterface.BUTTON_POSITIVE));
		if (labels.hasNeutral) {
			dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new ReportListener(this, dialog, DialogInterface.BUTTON_NEUTRAL));
		}
		BaseDialog.afterShow(dialog);
		ButtonDialog2.applyButtonStyle(dialog);
	}

	final void type(String key) {
		// While digits is null the entry starts empty, so the first digit replaces the shown time
		// and a first backspace leaves an empty entry.
		String typed = digits != null ? digits : "";
		if (key.equals("\u232b")) {
			digits = typed.length() > 0 ? typed.substring(0, typed.length() - 1) : "";
		} else if (typed.length() < 4) {
			digits = typed + key;
		}
		show();
	}

	/**
	 * The typed digits as hours and minutes: the last two are the minutes.
	 */
	final boolean readTyped() {
		// Nothing typed means the given time is reported unchanged.
		if (digits == null) {
			return true;
		}
		// An entry backspaced to nothing is rejected and flashes.
		if (digits.length() == 0) {
			return false;
		}
		int value = Integer.parseInt(digits);
		// Up to two digits are whole hours; more digits are split at the last two. "830" gives 8
		// and 30, "9" gives 9:00, "1275" gives minute 75 and is rejected, and "99" gives hour 99
		// and is rejected.
		int h = digits.length() > 2 ? value / 100 : value;
		int m = digits.length() > 2 ? value % 100 : 0;
		if (h > 23 || m > 59) {
			return false;
		}
		// Hour and minute change only after both pass, so a rejected entry keeps the previous
		// time.
		hour = h;
		minute = m;
		return true;
	}

	private void show() {
		// The trailing ellipsis marks an entry still being typed, as opposed to the formatted
		// given time.
		display.setText(digits == null ? TimeFormat.format(hour, minute) : digits + "\u2026");
	}

	static final class KeyListener implements View.OnClickListener {

		final WheelPickerDialog owner;
		final String key;

		KeyListener(WheelPickerDialog owner, String key) {
			this.owner = owner;
			this.key = key;
		}

		@Override
		public void onClick(View v) {
			owner.type(key);
		}
	}

	static final class ReportListener implements View.OnClickListener {

		final WheelPickerDialog owner;
		final AlertDialog dialog;
		final int button;

		ReportListener(WheelPickerDialog owner, AlertDialog dialog, int button) {
			this.owner = owner;
			this.dialog = dialog;
			this.button = button;
		}

		@Override
		public void onClick(View v) {
			// Returning before dismiss keeps the dialog open while the display flashes for 500 ms.
			if (!owner.readTyped()) {
				UiHelper.flashBackground(owner.display, 500);
				return;
			}
			dialog.dismiss();
			owner.params.deliver(button, owner.hour, owner.minute);
		}
	}

}
