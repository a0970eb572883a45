package com.fendatix.timerecording.changelog.common.core;

import android.os.SystemClock;

/**
 * The time of the user's last menu action, as SystemClock.elapsedRealtime().
 */
public final class ActionLog {

	public static long lastAction;

	public static void record() {
		lastAction = SystemClock.elapsedRealtime();
	}

}
