package com.fendatix.timerecording.temporalcheck;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.db.model.TimeStamp;

/**
 * Moves a stamp that is not saved yet to the given time.
 */
final class ItemRefresher {

	final TimeStamp item;

	ItemRefresher(final TimeStamp item, final DateTimeFormatter time) {
		this.item = item;
		item.setTime(time);
	}

}
