/*
 * Filters out repeats of the four punch-type intent actions, and every other action passes. The
 * same action within 3000 ms counts as a duplicate, as does any of them within 750 ms of the last
 * accepted one. State is shared under the PublicServiceDispatcher class lock.
 */
package com.fendatix.timerecording.actions;

import java.util.HashMap;

public final class DuplicateActionGuard {

	private static final HashMap recentActions = new HashMap();
	private static long lastActionTime = 0;

	public static boolean isDuplicate(String action) {
		// ignore punch actions fired again in quick succession
		if ("com.fendatix.timerecording.PUNCH".equals(action) ||
			"com.fendatix.timerecording.CHECK_IN".equals(action) ||
			"com.fendatix.timerecording.CHECK_OUT".equals(action) ||
			"com.fendatix.timerecording.START_NEW_TASK".equals(action)) {
			synchronized (PublicServiceDispatcher.class) {
				long now = System.currentTimeMillis();
				if (recentActions.containsKey(action)) {
					long lastfire_thisAction = (Long) recentActions.get(action);
					if (lastfire_thisAction > now - 3000) {
						return true;
					}
				}
				// This is stored before the 750 ms check, so an action rejected there still
				// restarts its own window; e.g. PUNCH accepted at 0 ms, then CHECK_IN at 500 ms is
				// rejected but recorded.
				recentActions.put(action, now);

				if (lastActionTime > now - 750) {
					return true;
				}
				lastActionTime = now;
			}
		}
		return false;
	}

	/**
	 * Resets both timers to 0, so the next call for this action is accepted.
	 */
	public static void clearAction(String action) {
		synchronized (PublicServiceDispatcher.class) {
			recentActions.put(action, 0L);
			lastActionTime = 0;
		}
	}

}
