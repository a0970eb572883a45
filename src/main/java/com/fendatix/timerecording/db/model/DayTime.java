package com.fendatix.timerecording.db.model;

import com.fendatix.generic.util.time.date.Category;

/**
 * A stamp's day and its date-time key, as the location autofill looks it up.
 */
public class DayTime {

	public final Category date;
	public final String dateTime;

	public DayTime(Category date, String dateTime) {
		this.date = date;
		this.dateTime = dateTime;
	}

}
