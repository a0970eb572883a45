package com.fendatix.timerecording.db.model;

import com.fendatix.generic.core.date.time.DateTimeFormatter;

/**
 * A stored stamp named by its time and sequence number.
 */
public final class SequenceEntry {

	public final DateTimeFormatter time;
	public final int seqNr;

	public SequenceEntry(DateTimeFormatter time, int seqNr) {
		this.time = time;
		this.seqNr = seqNr;
	}

}
