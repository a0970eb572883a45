package com.fendatix.timerecording.punch;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.db.model.WorkUnit;

/**
 * Finds the punch in effect at a time.
 */
public final class PunchLookup {

	private PunchLookup() {
	}

	/**
	 * The action (10 check-in, 20 check-out) of the last stamp not after the time; 0 when there is
	 * none. The stamps must be in time order.
	 */
	public static int findLastAction(WorkUnit[] stamps, DateTimeFormatter time) {
		int action = 0;
		if (stamps != null) {
			for (WorkUnit stamp : stamps) {
				if (stamp.getTime().isAfter(time)) {
					break;
				}
				if (stamp.isStart() || stamp.isEnd()) {
					action = stamp.getType();
				}
			}
		}
		return action;
	}

}
