/*
 * Handles one geofence event for GeofenceTransitionsIntentService. The event is read from the
 * intent. When event.a() is true, event.b() is handled as an error code: 1000 gets a notification
 * with retry actions, and any other code goes to ErrorReporter. Otherwise each triggering fence is
 * mapped back to its GeofenceEntry through its "Geofence.<id>" request id. The transition code
 * then decides whether pending notifications and alarms are cancelled, the last dwell id is
 * stored, or a notification of kind 10 or 20 is shown.
 */
package com.fendatix.timerecording.geofence;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.InitAction;
import com.fendatix.timerecording.NotificationHelper;
import com.fendatix.timerecording.PublicServices;
import com.fendatix.timerecording.ShowErrorActivity;
import com.fendatix.timerecording.actions.ErrorIntentExtras;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.notification.NotificationAction;
import com.fendatix.timerecording.notification.NotificationFactory;
import com.fendatix.timerecording.notification.NotificationParams;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import java.util.Collection;
import java.util.List;

final class TransitionWork implements InitAction {
    final GeofenceTransitionsIntentService service;
    final Intent intent;

    TransitionWork(GeofenceTransitionsIntentService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        GeofenceLog.logInfo(service.serviceContext, "transition service | app init done");
        // The punch state is read once before the loop, so every fence in one event sees the same
        // isCheckedIn value.
        PunchRecord stateStart = new PunchRecord();
        Context context = service.serviceContext;

        com.google.android.gms.location.h event = com.google.android.gms.location.h.a(intent);
        GeofenceLog.logInfo(context, "transition service | handleImpl");
        if (event.a()) {
            int errorCode = event.b();
            // Code 1000 gets a notification with retry-now and retry-later action intents. Tapping
            // its body opens ShowErrorActivity with the error text.
            if (errorCode == 1000) {
                String errorText = GeofenceErrors.getErrorMessage("02");
                NotificationParams params = new NotificationParams(errorText, System.currentTimeMillis());
                params.addAction(new NotificationAction(
                    context.getString(R.string.xt_retry_now),
                    PublicServices.createActionIntent(context, "com.fendatix.timerecording.geofence.GeofenceErrorHandler.ACTION_RETRY_NOW"))
                );
                params.addAction(new NotificationAction(
                    context.getString(R.string.xt_retry_later_short),
                    PublicServices.createActionIntent(context, "com.fendatix.timerecording.geofence.GeofenceErrorHandler.ACTION_RETRY_LATER"))
                );
                final Intent errorIntent = new Intent(context, ShowErrorActivity.class);
                errorIntent.putExtra("com.fendatix.timerecording.geofence.GeofenceErrorHandler.EXTRA_KEY_ERROR_DETAIL", 1);
                ErrorIntentExtras.putErrorExtras(errorIntent, errorText, null, -1);
                PendingIntent contentIntent = PendingIntent.getActivity(context, 3, errorIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification notif = NotificationFactory.instance.buildNotification(context, 13, params, false);
                notif.contentIntent = contentIntent;
                // Posts with id 13, the same id used to build it, so a repeat replaces the earlier
                // notification instead of adding another.
                NotificationHelper.getNotificationManager(context).notify(13, notif);
            } else {
                ErrorReporter.showWithMessage(context, null, "Geofence transition error: " + errorCode);
            }
        } else {
            int geofenceTransition = event.c();
            List<com.google.android.gms.location.d> triggeringGeofences = event.d();

            boolean isCheckedIn = stateStart.isCheckedIn();
            GeofenceLog.logInfo(context, "transition service | transition and size", geofenceTransition, CollectionUtils.size((Collection)triggeringGeofences));
            for (com.google.android.gms.location.d geofence : triggeringGeofences) {
                // get location id
                int id = StringUtils.parseId(geofence.a().replace("Geofence.", ""));
                GeofenceEntry entity = GeofenceEntry.load(context, id);

                GeofenceLog.logInfo(context, "transition service | geofence loop", geofence.a());

                // Codes 1 and 2 first clear any notification and alarm already pending for this
                // entry.
                if (geofenceTransition == 1 || geofenceTransition == 2) {
                    GeofenceNotifier.cancelForEntry(context, entity);
                    GeofenceAlarms.cancelAlarm(context, entity);
                }

                // Code 4 stores this fence id in preferences, so the value outlives this event and
                // is read by later code-2 events.
                if (geofenceTransition == 4) {
                    PrefsWriter.putInt("Temp.geofence.lastDwell", id);
                    GeofenceLog.logInfo(context, "transition service | register dwell", id);
                }

                // Code 1 notifies only when not checked in.
                if (geofenceTransition == 1 && !isCheckedIn) {
                    GeofenceNotifier.showNotification(context, 10, entity, stateStart);
                }

                if (geofenceTransition == 2 && isCheckedIn) {
                    // While checked in, code 2 notifies only if no dwell id is stored or the
                    // stored id is this fence. For example, with 2 stored, code 2 from fence 3 is
                    // skipped and logged.
                    boolean checkoutRequired = PrefReader.getInt("Temp.geofence.lastDwell") == id || !PrefReader.contains("Temp.geofence.lastDwell");
                    if (checkoutRequired) {
                        GeofenceNotifier.showNotification(context, 20, entity, stateStart);
                    } else {
                        GeofenceLog.logInfo(context, "transition service | skipped geofence exit", id);
                    }
                }
            }
        }

    }
}
