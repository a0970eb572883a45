package com.fendatix.timerecording.db.model;

import com.fendatix.generic.util.time.date.Category;

/**
 * A day note, a row of T_NOTE_1.
 */
public final class EventNotes {

	public final Category date;
	public final String text;

	public EventNotes(Category date, String text) {
		this.date = date;
		this.text = text;
	}

}
