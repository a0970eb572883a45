package com.fendatix.timerecording.monthtarget;

/**
 * One row of T_TARGET_PER_MONTH_1: the month id (year * 100 + month 0 to 11), the target and the
 * correction in decimal hours, and the running delta last calculated, in seconds.
 */
public final class MonthTargetData {
	public int month;
	public float target;
	public float delta;
	public long runningDelta;
}
