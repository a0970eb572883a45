package com.fendatix.timerecording.db.model;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;

/**
 * Moves the stamp of an action (10 or 20) at one time of a day to another time.
 */
public final class SlotRequest {

	/** the day the stamp is booked on */
	public final Category task;
	public final DateTimeFormatter from;
	public final int action;
	public final DateTimeFormatter to;

	public SlotRequest(Category task, DateTimeFormatter from, int action, DateTimeFormatter to) {
		this.task = task;
		this.from = from;
		this.action = action;
		this.to = to;
	}

}
