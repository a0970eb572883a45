package com.fendatix.timerecording.monthtarget;

/**
 * Calculated values of one month, all durations in seconds: worked total, its delta to the target,
 * and the running delta (deltas and corrections since the start of the year).
 */
final class RunningDeltaEntry {
	int month;
	String label;
	long total;
	long advancedDelta;
	long delta;
}
