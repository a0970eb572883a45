/*
 * Holds one claimed piece of a segment: its length in seconds, its window's pay factor, and in
 * hours the hourly rate given to calculateSlot.
 */
package com.fendatix.timerecording.paidovertime;

final class RuleSegment {

	final long durationSeconds;
	final float factor;
	final double hours;

	public RuleSegment(long durationSeconds, float factor, double hours) {
		super();
		this.durationSeconds = durationSeconds;
		this.factor = factor;
		this.hours = hours;
	}

}
