package com.fendatix.timerecording.temporalcheck;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.db.model.DayRecord;

/**
 * Gives a day its computed value, the time it was computed for.
 */
final class ItemUpdater {

	final DayRecord item;

	ItemUpdater(final DayRecord item, final DateTimeFormatter time) {
		this.item = item;
		item.value = time;
	}

}
