/*
 * Runs as a foreground service. Each start posts a progress notification with a cancel action,
 * then either starts the location lookup in the background or, without location permission, shows
 * a message and stops itself. The cancel action is a broadcast to PublicServices with this
 * service's CANCEL action. intentFor builds the intent that targets this service, and stopLookup
 * uses it to stop the service.
 */
package com.fendatix.timerecording.geolookup;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.NotificationHelper;
import com.fendatix.timerecording.PublicServices;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.notification.NotificationAction;
import com.fendatix.timerecording.notification.NotificationFactory;
import com.fendatix.timerecording.notification.NotificationParams;
import com.fendatix.timerecording.permission.PermissionChecker;
import com.fendatix.timerecording.pro.R;

/**
 * Foreground service that shows a notification while the location autofill lookup runs.
 */
public class GeoLocationAutofillService extends Service {

	/**
	 * Alias for this service, used wherever a Context is needed.
	 */
	final Context context = this;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {

		// The intent may be null, and then the retry check is skipped; a RETRY extra of 1 first
		// cancels notification 1.
		if(intent!=null) {
			int retry = intent.getIntExtra("com.fendatix.timerecording.geolookup.GeoLocationAutofillService.RETRY", 0);
			if(retry==1)NotificationHelper.cancelNotification(context, 1);
		}

		// The title is the location label followed by an ellipsis.
		String msg = context.getString(R.string.edtoolsGeoLocation) + " \u2026";
		NotificationParams params = new NotificationParams(msg);

		final String cancelLabel = context.getString(R.string.buttonCancel);
		Intent cancelIntent = new Intent(context, PublicServices.class);
		// Limiting the broadcast to this package means only this app's PublicServices receives the
		// cancel.
		cancelIntent.setPackage(context.getPackageName());
		cancelIntent.setAction("com.fendatix.timerecording.geolookup.GeoLocationAutofillService.CANCEL");
		PendingIntent pendingCancel = PendingIntent.getBroadcast(context, 0, cancelIntent, 0);
		params.addAction(new NotificationAction(cancelLabel, pendingCancel));

		boolean ongoing = false;

		// Id 12 is used for both notify and startForeground, so both refer to the same
		// notification.
		Notification notification = NotificationFactory.instance.buildNotification(context, 12, params, ongoing);

		NotificationHelper.getNotificationManager(context).notify(12, notification);

		// startForeground runs before the permission check, so the service also enters the
		// foreground on the path that stops at once.
		startForeground(12, notification);

		boolean hasPermission = PermissionChecker.hasLocationPermission(context);

		if(!hasPermission) {
			ErrorReporter.showMessage(context, "Location lookup: missing permission");
			stopSelf();
		} else{
			// The lookup gets this service and the start intent, which may be null here.
			PackageUtils.runInBackground(new LookupRunnable(this, intent));
		}
		// START_NOT_STICKY: the system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	public static Intent intentFor(Context context) {
		return new Intent(context, GeoLocationAutofillService.class);
	}

	public static void stopLookup(Context context) {
		context.stopService(intentFor(context));
	}

}
