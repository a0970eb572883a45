package com.fendatix.timerecording.db.dao;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;

/**
 * Where StampStore.save put a stamp: its row id, day, time and action.
 */
public final class SavedResult {

	public final long rowId;
	public final Category day;
	public final DateTimeFormatter time;
	public final int action;

	SavedResult(long rowId, Category day, DateTimeFormatter time, int action) {
		this.rowId = rowId;
		this.day = day;
		this.time = time;
		this.action = action;
	}

}
