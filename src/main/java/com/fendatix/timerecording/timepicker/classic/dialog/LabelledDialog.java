package com.fendatix.timerecording.timepicker.classic.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.widget.TimePicker;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.timepicker.ActionCallback;
import com.fendatix.timerecording.timepicker.PickerLayoutMode;
import com.fendatix.timerecording.timepicker.TimePickerAdapter;
import com.fendatix.timerecording.timepicker.TimePickerHelper;
import com.fendatix.timerecording.timepicker.TimePickerParams;
import com.fendatix.timerecording.util.ButtonDialog2;

/**
 * The time as spinners, in a dialog whose buttons carry the given labels (OK, cancel and, when
 * there is one, the neutral button). With a work day, the title bar holds the date and the picker
 * menu.
 */
public class LabelledDialog {

	protected final Context context;
	private final int hour;
	private final int minute;
	private final boolean hasNeutral;
	private final String[] labels;

	public LabelledDialog(Context context, int hour, int minute, boolean hasNeutral, String[] labels) {
		this.context = context;
		this.hour = hour;
		this.minute = minute;
		this.hasNeutral = hasNeutral;
		this.labels = labels;
	}

	public final void open(TimePickerParams params) {
		TimePicker picker = (TimePicker) LayoutInflater.from(context).inflate(R.layout.time_picker_spinner, null);
		picker.setIs24HourView(DateFormat.is24HourFormat(context));
		picker.setHour(hour);
		picker.setMinute(toMinute(minute));

		ButtonListener listener = new ButtonListener(this, params, picker);
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setView(picker)
				.setPositiveButton(labels[0], listener)
				.setNegativeButton(labels[1], listener);
		if (hasNeutral) {
			builder.setNeutralButton(labels[2], listener);
		}
		AlertDialog dialog = builder.create();
		if (params.session != null) {
			dialog.setCustomTitle(TimePickerHelper.createView(params, new Controller(picker, dialog, listener), PickerLayoutMode.SPINNER));
		} else {
			dialog.setTitle(params.title);
		}
		dialog.show();
		BaseDialog.afterShow(dialog);
		ButtonDialog2.applyButtonStyle(dialog);
	}

	/**
	 * The minute reported for the one picked; subclasses round it to their steps.
	 */
	protected int toMinute(int pickedMinute) {
		return pickedMinute;
	}

	static final class ButtonListener implements DialogInterface.OnClickListener {

		final LabelledDialog owner;
		final TimePickerParams params;
		final TimePicker picker;

		ButtonListener(LabelledDialog owner, TimePickerParams params, TimePicker picker) {
			this.owner = owner;
			this.params = params;
			this.picker = picker;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// cancel reports nothing
			if (which != DialogInterface.BUTTON_NEGATIVE) {
				params.deliver(which, picker.getHour(), owner.toMinute(picker.getMinute()));
			}
		}
	}

	/**
	 * Lets the title bar's presets and menu read and set the spinners.
	 */
	static final class Controller extends TimePickerAdapter {

		final AlertDialog dialog;
		final ButtonListener listener;

		Controller(TimePicker picker, AlertDialog dialog, ButtonListener listener) {
			super(picker);
			this.dialog = dialog;
			this.listener = listener;
		}

		@Override
		public ActionCallback getListener() {
			return new CloseCallback(dialog);
		}

		/**
		 * Reports the shown time as picked with OK.
		 */
		@Override
		public void dismiss() {
			listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
	}

	static final class CloseCallback extends ActionCallback {

		final AlertDialog dialog;

		CloseCallback(AlertDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void run() {
			dialog.dismiss();
		}
	}

}
