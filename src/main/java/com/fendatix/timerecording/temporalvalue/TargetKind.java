package com.fendatix.timerecording.temporalvalue;

/**
 * What a temporal value domain holds.
 */
final class TargetKind {
	static final int HOURLY_RATE = 1;
	static final int WEEKLY_TARGET = 2;
	static final int WEEK2_TARGET = 3;
	static final int DAILY_TARGET = 4;
	static final int WEEKDAY_TARGET = 5;
}
