package com.fendatix.timerecording.util.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.fendatix.common.util.PackageUtils;

/**
 * Sets one-shot wake-up alarms; an alarm with the same pending intent replaces the earlier one.
 */
public final class AlarmScheduler {

	/**
	 * Exact where the system allows it, else the closest time the system grants.
	 */
	public static void schedule(Context context, long triggerAtMillis, PendingIntent intent) {
		AlarmManager am = PackageUtils.getAlarmManager(context);
		if (Build.VERSION.SDK_INT < 23) {
			am.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, intent);
			return;
		}
		try {
			am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, intent);
		} catch (SecurityException e) {
			// exact alarms not permitted
			am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, intent);
		}
	}

}
