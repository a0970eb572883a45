/*
 * Runnable that builds an AlarmIconFactory with argument 2, marks it forced, and passes it to
 * AlarmStorage.schedule. Any exception is shown through ErrorReporter instead of escaping run.
 */
package com.fendatix.timerecording.alarmsettings;

import android.content.Context;

import com.fendatix.timerecording.changelog.ErrorReporter;

final class ScheduleAlarmsTask implements Runnable {

	final Context context;

	ScheduleAlarmsTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			AlarmIconFactory ctx = new AlarmIconFactory(2);
			ctx.forced = true;
			AlarmStorage.schedule(context, ctx);
		} catch (Exception e) {
			ErrorReporter.show(context, e);
		}
	}

}
