package com.fendatix.timerecording.filter;

/**
 * Which days without work units a day list shows besides the days with work (see
 * TaskRef.load).
 */
public final class EmptyDayOption {

	public static final int NONE = 0;
	public static final int ALL_DAYS = 1;
	/** the days with a day note */
	public static final int DAYS_WITH_NOTES = 2;

}
