package com.fendatix.timerecording.timepicker.support;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.timepicker.HourMinuteValue;
import com.fendatix.timerecording.timepicker.OptionRow;
import com.fendatix.timerecording.timepicker.TimePickerConstants;
import com.fendatix.timerecording.timepicker.TimePickerLauncher;
import com.fendatix.timerecording.timepicker.TimePickerResultHandler;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * Edits a time field: a tap opens the time picker on the field's value, and the picked time is
 * stored as "HH:mm" and shown the way the row describes it. Rows of totals pick hours beyond 23.
 */
public final class FieldEditor extends ClickListenerBase {

	final Context context;
	final PrefValue value;
	final TextView view;
	final OptionRow row;
	final String emptyText;

	public FieldEditor(Context context, PrefValue value, TextView view, OptionRow row, String emptyText) {
		this.context = context;
		this.value = value;
		this.view = view;
		this.row = row;
		this.emptyText = emptyText;
	}

	/**
	 * The value as the row describes it; the empty text while there is none.
	 */
	public void showValue() {
		view.setText(value.getValue() != null ? row.describe(new HourMinuteValue(value.getValue())) : emptyText);
	}

	@Override
	public void handleClick(View v) {
		TimePickerLauncher picker = new TimePickerLauncher(context);
		if (value.getValue() != null) {
			picker.setTimeFromString(new HourMinuteValue(value.getValue()).toTimeString());
		}
		// time rows take a flag (the day), totals do not
		int flags = row.supportsFlag() ? 0 : TimePickerConstants.FLAG_CONFIG;
		picker.showDialogWithTitle(new PickedTime(this), row.label, flags);
	}

	static final class PickedTime extends TimePickerResultHandler {

		final FieldEditor editor;

		PickedTime(FieldEditor editor) {
			this.editor = editor;
		}

		@Override
		public void onTimeSelected(int hour, int minute, int second, int clickId) {
			editor.value.setValue(TimeFormat.format(hour, minute));
			editor.showValue();
			if (editor.row.listener != null) {
				editor.row.listener.notifyChanged();
			}
		}
	}

}
