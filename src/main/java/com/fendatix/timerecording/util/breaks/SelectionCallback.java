package com.fendatix.timerecording.util.breaks;

import com.fendatix.generic.core.date.time.DateTimeFormatter;

/**
 * Told the time the user picked.
 */
public interface SelectionCallback {

	void onSelected(DateTimeFormatter time);

}
