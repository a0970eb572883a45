package com.fendatix.timerecording.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.widget.config.WidgetTheme;

/**
 * Brings the app's home-screen widgets up to date after a change.
 */
public final class WidgetUpdater {

	private WidgetUpdater() {
	}

	/**
	 * Refreshes the widgets in the background; nothing runs while no widget is placed.
	 */
	public static void update(Context context) {
		updateIfNeeded(context);
	}

	/**
	 * After a punch: refreshes now and once more 30 seconds later.
	 */
	public static void updateWidgets(Context context) {
		if (hasActiveWidgets(context)) {
			startUpdateThread(context, 1);
		}
	}

	/**
	 * Refreshes now, without first asking whether widgets are placed.
	 */
	public static void refresh(Context context) {
		updateNow(context);
	}

	/**
	 * Reads the widget theme again, then refreshes.
	 */
	public static void refreshWidgets(Context context) {
		WidgetTheme.refreshWidgets(context);
	}

	/**
	 * True when at least one widget of this app is placed on a home screen.
	 */
	public static boolean hasActiveWidgets(Context context) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		if (manager == null) {
			return false;
		}
		for (Class<?> provider : WidgetRefresher.PROVIDERS) {
			if (manager.getAppWidgetIds(new ComponentName(context, provider)).length > 0) {
				return true;
			}
		}
		return false;
	}

	protected static void startUpdateThread(Context c, int origin) {
		PackageUtils.startThread(new Thread(new WidgetRefreshRunnable(c)));
		// Origin 1 also schedules one more refresh 30 seconds later, under request code 2.
		if(origin== 1) {
			scheduleUpdate(c,30,2);
		}
	}

	public static PendingIntent createUpdateIntent(Context c, int origin) {
		Intent intent = new Intent(c, WidgetUpdateBroadcastReceiver.class);
		intent.setPackage(c.getPackageName());
		// The origin is the request code, so alarms from different origins use separate
		// PendingIntents and do not replace each other.
		return PendingIntent.getBroadcast(c, origin, intent, 0);
	}

	protected static void updateIfNeeded(Context c) {
		if(WidgetUpdater.hasActiveWidgets(c)) {
			startUpdateThread(c, 4);
		}
	}

	protected static void updateNow(Context c) {
		startUpdateThread(c, 4);
	}

	private static void scheduleUpdate(Context c, long delaySeconds, int origin) {
		// E.g. a delay of 30 gives now + 30000 ms. RTC_WAKEUP fires even while the device sleeps.
		long timeMillis = System.currentTimeMillis() + (delaySeconds * 1000L);
		final PendingIntent intent = createUpdateIntent(c, origin);
		PackageUtils.getAlarmManager(c).setExact(AlarmManager.RTC_WAKEUP, timeMillis, intent);
	}

	protected static void scheduleUpdateDelayed(Context c, int delayInSeconds) {
		scheduleUpdate(c, delayInSeconds, 4);
	}

}
