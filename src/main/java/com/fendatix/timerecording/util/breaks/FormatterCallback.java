package com.fendatix.timerecording.util.breaks;

import com.fendatix.generic.core.date.time.DateTimeFormatter;

/**
 * Receives a date and time the user confirmed.
 */
public interface FormatterCallback {

	void onResult(DateTimeFormatter value);

}
