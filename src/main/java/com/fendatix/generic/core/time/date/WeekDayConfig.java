package com.fendatix.generic.core.time.date;

/**
 * The first day of the week, 0 for Sunday to 6 for Saturday, as the FirstDayOfWeek setting
 * stores it. Monday until the setting is applied.
 */
public final class WeekDayConfig {

	private static int firstDayOfWeek = 1;

	public static void setFirstDayOfWeek(int day) {
		firstDayOfWeek = day;
	}

	public static int getFirstDayOfWeek() {
		return firstDayOfWeek;
	}

}
