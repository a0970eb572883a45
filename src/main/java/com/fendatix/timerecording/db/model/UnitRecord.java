package com.fendatix.timerecording.db.model;

import com.fendatix.generic.core.date.time.DateTimeFormatter;

/**
 * A work unit, named by its start and end time, with the value computed for it.
 */
public final class UnitRecord implements CachedRecord {

	public final DateTimeFormatter firstKey;
	public final DateTimeFormatter secondKey;
	public Object value;

	public UnitRecord(DateTimeFormatter firstKey, DateTimeFormatter secondKey) {
		this.firstKey = firstKey;
		this.secondKey = secondKey;
	}

	@Override
	public Object getCachedValue() {
		return value;
	}

}
