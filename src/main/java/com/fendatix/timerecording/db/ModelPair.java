/*
 * Holds a stamp model together with the time it was built from, as DbTasks.buildModel returns
 * them.
 */
package com.fendatix.timerecording.db;

import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.generic.core.date.time.DateTimeFormatter;

public final class ModelPair {

	public final TimeStamp model;
	public final DateTimeFormatter range;

	public ModelPair(final TimeStamp model, final DateTimeFormatter range) {
		this.model = model;
		this.range = range;
	}

}
