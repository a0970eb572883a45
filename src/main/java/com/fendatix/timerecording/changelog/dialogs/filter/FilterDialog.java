package com.fendatix.timerecording.changelog.dialogs.filter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.filter.Filter;

/**
 * Picks the day the screen shows. It opens on the first day of the current filter; the picked
 * day is shown in the given view type (1 day, 2 week, 3 month, as in Filter).
 */
public final class FilterDialog extends DatePickerDialog implements DatePickerDialog.OnDateSetListener {

	final TimeEditHost host;
	final int viewType;

	public FilterDialog(Context context, TimeEditHost host, Filter current, int viewType) {
		int[] parts = current.start.getParts();
		super(context, null, parts[0], parts[1], parts[2]);
		this.host = host;
		this.viewType = viewType;
		setOnDateSetListener(this);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		host.setTask(Filter.create(viewType, new Category(year, month + 1, dayOfMonth)));
	}

}
