/*
 * Runnable that logs a rebind request and hands a ScheduleAlarmsTask to PackageUtils.execute. The
 * wake lock is released in finally, whether or not the logging or the hand-off throws.
 */
package com.fendatix.timerecording.alarmsettings;

import android.content.Context;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.WakeLockHolder;

final class RebindDynamicAlarmsTask implements Runnable {

	final Context context;
	final WakeLockHolder callback;

	RebindDynamicAlarmsTask(Context context, WakeLockHolder callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			Context c = context;
			AlarmLog.log(c, "queueRebindDynamicAlarms", "REBIND_DYNAMIC_ALARMS");
			PackageUtils.execute(new ScheduleAlarmsTask(c));
		} finally {
			callback.release();
		}
	}

}
