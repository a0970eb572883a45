package com.fendatix.generic.data.model.time;

/**
 * An hour and minute of the day.
 */
public final class TimeValue {

	private final int hour;
	private final int minute;

	public TimeValue(int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

}
