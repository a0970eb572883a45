/*
 * Init callback that, once initialization completes, re-arms background work in order: the
 * check-in reminder alarm, alarm filtering, geofence registration, report scheduling and stored
 * alarms, all using the context given at construction.
 */
package com.fendatix.timerecording;

import android.content.Context;

import com.fendatix.reportscheduler.ReportSchedulerStarter;
import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.geofence.GeofenceRegistrar;
import com.fendatix.timerecording.util.CheckInReminder;
import com.fendatix.timerecording.util.alarm.AlarmFilter;

final class AppStartupAction implements InitAction {

    final Context context;

    AppStartupAction(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        CheckInReminder.scheduleAlarm(context, 1);
        AlarmFilter.refresh(context);
        GeofenceRegistrar.register(context);
        ReportSchedulerStarter.scheduleIfEnabled(context);
        AlarmStorage.refresh(context);
    }
}
