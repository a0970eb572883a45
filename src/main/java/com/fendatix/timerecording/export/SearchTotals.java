package com.fendatix.timerecording.export;

/**
 * Count and duration totals collected while building search results.
 */
public final class SearchTotals {
	/**
	 * Number of segments listed.
	 */
	public int count;
	/**
	 * Sum of the listed segment durations.
	 */
	public long duration;

	protected SearchTotals() {}
}
