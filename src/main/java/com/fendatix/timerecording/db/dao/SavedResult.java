package com.fendatix.timerecording.db.dao;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.model.DayTime;

/**
 * Where StampStore.save put a stamp: its row id, day, time and action. As a DayTime it starts
 * the location autofill for the stamp.
 */
public final class SavedResult extends DayTime {

	public final long rowId;
	public final Category day;
	public final DateTimeFormatter time;
	public final int action;

	SavedResult(long rowId, Category day, DateTimeFormatter time, int action) {
		super(day, time.toString());
		this.rowId = rowId;
		this.day = day;
		this.time = time;
		this.action = action;
	}

}
