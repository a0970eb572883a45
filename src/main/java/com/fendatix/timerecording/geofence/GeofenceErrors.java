/*
 * Static helpers for geofence failures: they build a localized message from an error code, retry
 * registration now or one hour later, and open the error dialog. Both retry paths cancel
 * notification 13 first. The immediate path runs a GeofenceRetryCallback through
 * AppInitializer.runSafely, while the delayed path has AlarmManager fire an action intent.
 */
package com.fendatix.timerecording.geofence;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.AppInitializer;
import com.fendatix.timerecording.NotificationHelper;
import com.fendatix.timerecording.PublicServices;
import com.fendatix.timerecording.actions.ParsedOption;
import com.fendatix.timerecording.changelog.TextMarkup;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.UiHelper;

public final class GeofenceErrors {

    /**
     * "01" ends the text with a period and "02" adds nothing. Any other code, null included, is
     * appended as " [id=...]", so "7" gives "...not available [id=7]".
     */
    public static String getErrorMessage(String errCode) {
    	String code = "";
    	if ("01".equals(errCode)) {
    		code = ".";
    	}
    	else if ("02".equals(errCode)) {
    		// do nothing
    	} else {
    		code = " [id="+errCode+"]";
    	}
		String e = "Geofence error: <<Location>> not available"+code;
		String g = "Geofence-Fehler: <<Standort>> nicht verf{ue}gbar"+code;
    	return TextMarkup.formatText(e, g);
    }

    public static void scheduleRetry(Context context) {
    	NotificationHelper.cancelNotification(context, 13);
		AppInitializer.runSafely(context, new GeofenceRetryCallback(context), 2, Label.of("GeofenceErrorHandler.retry"));
	}

    public static void scheduleRetryAlarm(Context context, boolean showNotification) {
    	NotificationHelper.cancelNotification(context, 13);
    	// 60*60*1000 = 3,600,000 ms, one hour from now in wall-clock time. RTC_WAKEUP wakes the
    	// device when the alarm is due.
    	long when = System.currentTimeMillis()+60*60*1000;
        AlarmManager alarmMgr = PackageUtils.getAlarmManager(context);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, when, PublicServices.createActionIntent(context, "com.fendatix.timerecording.geofence.GeofenceErrorHandler.ACTION_RETRY_NOW"));
        // The toast is optional; GeofenceErrorClickListener passes false.
        if (showNotification) {
            UiHelper.showShortToast(context, StringUtils.format(context, R.string.xt_retry_later_long, 60));
        }
	}

    /**
     * The activity serves as dialog context, view context and the activity to finish. Only a close
     * button is passed to the base dialog.
     */
    public static void showErrorDialog(Activity activity, ParsedOption info) {
		String prefLabel = "Geofence";
		new GeofenceErrorDialog(activity
				, prefLabel
				, new int[] {
						R.string.buttonClose
						}
				, activity
				, info
				, activity);
	}
}
