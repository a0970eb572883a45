/*
 * Posts a notification for each GeoResult it receives. The notification offers a retry action that
 * restarts the lookup service and a tap action that opens ShowErrorActivity with the error. The
 * service is then stopped.
 */
package com.fendatix.timerecording.geolookup;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.fendatix.timerecording.NotificationHelper;
import com.fendatix.timerecording.ShowErrorActivity;
import com.fendatix.timerecording.actions.ErrorIntentExtras;
import com.fendatix.timerecording.notification.NotificationAction;
import com.fendatix.timerecording.notification.NotificationFactory;
import com.fendatix.timerecording.notification.NotificationParams;
import com.fendatix.timerecording.pro.R;

final class FailureNotifier implements GeoResultListener {

    final LookupController request;

    FailureNotifier(LookupController request) {
        this.request = request;
    }

    @Override
    public final void onResult(GeoResult result) {
        // Without an error the text ends in "no data".
        String text = request.service.context.getString(R.string.geoLocationAutofill) + ": " + (result.error != null ? result.error.toString() : "no data");
        NotificationParams params = new NotificationParams(text);

        // FLAG_UPDATE_CURRENT on the next line puts this extra into a matching pending intent that
        // already exists.
        request.intent.putExtra("com.fendatix.timerecording.geolookup.GeoLocationAutofillService.RETRY", 1);
        PendingIntent retryIntent = PendingIntent.getService(request.service.context, 0, request.intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationAction action = new NotificationAction(request.service.context.getString(R.string.commonRetry), retryIntent);
        params.addAction(action);

        Intent errorIntent = new Intent(request.service.context, ShowErrorActivity.class);
        ErrorIntentExtras.putErrorExtras(errorIntent, text, result.error, -1);
        // Tapping the notification body opens the error screen; only the added action retries.
        PendingIntent retryIntent2 = PendingIntent.getActivity(request.service.context, 1, errorIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = NotificationFactory.instance.buildNotification(request.service.context, 1, params, false);
        notification.contentIntent = retryIntent2;

        // The id is fixed at 1, so a later result replaces the earlier notification instead of
        // adding another.
        NotificationHelper.getNotificationManager(request.service.context).notify(1, notification);
        request.service.stopSelf();
    }
}
