package com.fendatix.timerecording.db.dao;

import com.fendatix.generic.core.date.time.DateTimeFormatter;

/**
 * A stamp of the given action (10 check-in, 20 check-out) to save at a time.
 */
public final class SaveItem {

	public final DateTimeFormatter time;
	public final int action;

	public SaveItem(DateTimeFormatter time, int action) {
		this.time = time;
		this.action = action;
	}

}
