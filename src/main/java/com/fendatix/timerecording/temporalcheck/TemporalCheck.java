package com.fendatix.timerecording.temporalcheck;

import com.fendatix.timerecording.db.dao.DaoCache;

/**
 * Drops data computed from stamps once a write is complete. Between begin and end, or suspend and
 * resume, checks wait, so a state between two writes of one change is never computed.
 */
public final class TemporalCheck {

	private static int depth;

	public static synchronized void begin() {
		depth++;
	}

	/**
	 * Ends a begin; the last end runs the check.
	 */
	public static synchronized void end() {
		if (depth > 0) {
			depth--;
		}
		check();
	}

	public static synchronized void reset() {
		depth = 0;
	}

	public static synchronized void check() {
		if (depth == 0) {
			DaoCache.invalidate();
		}
	}

}
