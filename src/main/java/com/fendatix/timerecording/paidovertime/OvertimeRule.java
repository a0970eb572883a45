/*
 * Holds one parsed rule: its start in minutes, whether it belongs to the following day, its pay
 * factor and its category key, where -1 means any.
 */
package com.fendatix.timerecording.paidovertime;

public final class OvertimeRule {

	public long startMinutes=0L;
	public boolean nextDay;
	public float rate=0f;

	public Integer basis;

	public final int version=2;

	@Override
	public final String toString() {
		return "PaidOt2Rule ["+startMinutes+"]["+rate+"]["+basis+"]";
	}

}
