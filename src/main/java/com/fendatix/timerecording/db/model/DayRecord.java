package com.fendatix.timerecording.db.model;

import com.fendatix.generic.util.time.date.Category;

/**
 * A day with the value computed for it.
 */
public final class DayRecord implements CachedRecord {

	public final Category day;
	public Object value;

	public DayRecord(Category day) {
		this.day = day;
	}

	@Override
	public Object getCachedValue() {
		return value;
	}

}
