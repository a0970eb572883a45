package com.fendatix.timerecording.weeklytarget;

/**
 * Plain bean holding one table row: a week number and its target time as a float.
 */
public class WeeklyTarget {
	public int week;
	public float targetTime;
}
