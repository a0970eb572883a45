package com.fendatix.timerecording.db.dao;

import com.fendatix.generic.core.date.time.DateTimeFormatter;

/**
 * The stamp of the given action (10 check-in, 20 check-out) at a time, to take out.
 */
public final class SaveItem {

	public final DateTimeFormatter time;
	public final int action;

	public SaveItem(DateTimeFormatter time, int action) {
		this.time = time;
		this.action = action;
	}

}
