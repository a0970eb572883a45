package com.fendatix.timerecording.util.breaks;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.util.ObjectCallback;

/**
 * A label showing a date; a click on it lets the user pick another date.
 */
public final class DatePicker2 {

	final Context context;
	public final TextView label;
	public Category date;
	private ObjectCallback listener;

	/**
	 * @param viewId the label, found by the finder
	 * @param offset days added to the given date, for example -1 turns an exclusive end into the
	 *            last day
	 */
	public DatePicker2(Context context, ViewFinder finder, Category date, int viewId, int offset) {
		this(context, DateUtil.addDays(date, offset), (TextView) finder.findView(viewId));
	}

	public DatePicker2(Context context, Category date, TextView label) {
		this.context = context;
		this.label = label;
		setDate(date);
		label.setOnClickListener(new LabelClickListener(this));
	}

	/** Called with the new date after the user picked one. */
	public void setListener(ObjectCallback listener) {
		this.listener = listener;
	}

	public void setDate(Category date) {
		this.date = date;
		label.setText(DateFormatter.format(date));
	}

	/**
	 * Shows the system date picker on the date; the picked date goes to the callback.
	 */
	public static void show(Context context, Category date, DateCallback callback) {
		int[] parts = date.getParts();
		new DatePickerDialog(context, new DateSetListener(callback), parts[0], parts[1], parts[2]).show();
	}

	static final class LabelClickListener extends ClickListenerBase implements DateCallback {

		final DatePicker2 picker;

		LabelClickListener(DatePicker2 picker) {
			this.picker = picker;
		}

		@Override
		public void handleClick(View v) {
			show(picker.context, picker.date, this);
		}

		@Override
		public void onDateSet(Category date) {
			picker.setDate(date);
			if (picker.listener != null) {
				picker.listener.onValue(date);
			}
		}
	}

	static final class DateSetListener implements DatePickerDialog.OnDateSetListener {

		final DateCallback callback;

		DateSetListener(DateCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			callback.onDateSet(new Category(year, month + 1, dayOfMonth));
		}
	}

}
