/*
 * Holds where an action should land: a time string, a ready timestamp, or a category plus a
 * day-code lookup, with unset fields left null.
 */
package com.fendatix.timerecording.actions;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;

public final class ActionTarget {

	/**
	 * Set by PunchActionHandler.parseTarget so that the punch rules adjust the target time.
	 */
	protected boolean manualEntry;

	protected DateTimeFormatter entry;

	protected String timeText;
	protected Category dayRef;

	public ActionTarget(String timeText) {
		this.timeText = timeText;
	}

	public ActionTarget(DateTimeFormatter entry) {
		this.entry = entry;
	}

	public ActionTarget(String categoryId, String dayCode) {
		this.dayRef = Category.of(categoryId);
		this.entry = TimeZoneProvider.getFor(dayCode);
	}
}
