package com.fendatix.timerecording.db.model;

public final class StampDates {

	private static long last;

	/**
	 * Seconds since 1970, and one more than the last number handed out when that is higher; a
	 * stamp moved now gets a sequence number above every earlier one.
	 */
	public static synchronized long currentDate() {
		last = Math.max(last + 1, System.currentTimeMillis() / 1000);
		return last;
	}

}
