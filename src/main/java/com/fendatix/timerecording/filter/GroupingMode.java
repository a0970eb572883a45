package com.fendatix.timerecording.filter;

/**
 * How a summary lists its days (an EmptyDayOption for TaskRef.load): without filters the days
 * with work or a day note, with task or work-unit filters only the days with matching work, and
 * with a day-note filter (strict) again the days with a day note, which that filter then checks.
 */
public final class GroupingMode {

	public static final int PLAIN = EmptyDayOption.DAYS_WITH_NOTES;
	public static final int FILTERED = EmptyDayOption.NONE;
	public static final int STRICT = EmptyDayOption.DAYS_WITH_NOTES;

}
