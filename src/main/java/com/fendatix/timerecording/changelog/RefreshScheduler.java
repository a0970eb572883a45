/*
 * Posts a delayed main screen refresh after the configured number of minutes, with at most one
 * pending post per minute value. The set records the pending values, and RefreshTask removes its
 * value when it runs so that the next call can post again.
 */
package com.fendatix.timerecording.changelog;

import android.os.Handler;

import com.fendatix.timerecording.prefs.AppSettings;

import java.util.HashSet;

public final class RefreshScheduler {

	static final HashSet scheduledMinutes = new HashSet();

	public static synchronized void scheduleRefresh()
	{
		// A setting of 0 turns auto refresh off.
		if (AppSettings.mainScreenRefresh.getValue()==0)
		{
			return;
		}
		int autoRefreshMinutes = AppSettings.mainScreenRefresh.getValue();
		synchronized (scheduledMinutes) {
			if (scheduledMinutes.contains(autoRefreshMinutes))
			{
				return;
			}
		}
		Runnable action = new RefreshTask(autoRefreshMinutes);
		// For example, 5 minutes gives 1000 * 60 * 5 = 300000 ms.
		long delayMillis = 1000L * 60L * autoRefreshMinutes;
		synchronized (scheduledMinutes) {
			scheduledMinutes.add(autoRefreshMinutes);
		}
		// The no-argument Handler posts to the calling thread's Looper, so this needs a thread
		// that has one.
		new Handler().postDelayed(action, delayMillis);
	}

}
