package com.fendatix.timerecording.db.model;

public final class StampDates {

	/**
	 * Seconds since 1970; a stamp moved now gets a sequence number above every earlier one.
	 */
	public static long currentDate() {
		return System.currentTimeMillis() / 1000;
	}

}
