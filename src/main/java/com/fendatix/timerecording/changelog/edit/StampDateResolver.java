package com.fendatix.timerecording.changelog.edit;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.timepicker.DateSelection;

/**
 * Finds the day a stamp picked in the time picker is booked on.
 */
public final class StampDateResolver {

	/**
	 * The date chosen in the picker when there is one, else the first day of the host's view.
	 */
	public static Category resolve(TimeEditHost host, int timeType, DateSelection selection, int hour) {
		if (selection != null && selection.date != null) {
			return selection.date;
		}
		return host.getFilter().start;
	}

}
