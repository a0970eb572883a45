package com.fendatix.timerecording.util.breaks;

import android.widget.Spinner;

import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.prefs.OptionItem;
import com.fendatix.timerecording.prefs.SpinnerHelper;

import java.util.ArrayList;

/**
 * A spinner of years around the given one. The year shown by the dialog is kept apart from the
 * spinner's selection until commit accepts the selection or revert goes back to it.
 */
public final class YearSpinner {

	public final Spinner spinner;
	private final ArrayList<OptionItem> items = new ArrayList<OptionItem>();
	private int year;

	/**
	 * Offers ten years back from the given year or this year, whichever is earlier, up to two
	 * years after the later of both.
	 */
	public YearSpinner(Spinner spinner, int year) {
		this.spinner = spinner;
		this.year = year;
		int thisYear = DateUtil.getYear(TimeZoneProvider.today());
		for (int y = Math.min(year, thisYear) - 10; y <= Math.max(year, thisYear) + 2; y++) {
			OptionItem.create(items, y, Integer.toString(y));
		}
		SpinnerHelper.setSelectedValue(spinner, items, year);
	}

	/**
	 * The year the dialog shows.
	 */
	public int getYear() {
		return year;
	}

	public int getSelectedValue() {
		return year;
	}

	/**
	 * True when the spinner shows another year than the dialog.
	 */
	public boolean isChanged() {
		return SpinnerHelper.getSelectedValue(spinner) != year;
	}

	public void commit() {
		year = SpinnerHelper.getSelectedValue(spinner);
	}

	public void reset() {
		commit();
	}

	public void revert() {
		spinner.setSelection(OptionItem.indexOfId(items, year));
	}

}
