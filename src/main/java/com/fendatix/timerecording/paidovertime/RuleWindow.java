/*
 * Converts a rule into its start in seconds, adding 86400 for next-day rules. For example, 22:00
 * gives 79200 and a next-day 02:00 gives 93600.
 */
package com.fendatix.timerecording.paidovertime;

final class RuleWindow {

	final float rateFactor;
	final long startSeconds;

	public RuleWindow(OvertimeRule e) {
		super();
		this.rateFactor = e.rate;
		this.startSeconds = e.startMinutes * 60L + (e.nextDay? 24 * 3600L : 0);
	}

}
