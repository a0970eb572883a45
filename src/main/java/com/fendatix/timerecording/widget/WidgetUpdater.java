package com.fendatix.timerecording.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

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
		WidgetUpdater2.updateIfNeeded(context);
	}

	/**
	 * After a punch: refreshes now and once more 30 seconds later.
	 */
	public static void updateWidgets(Context context) {
		if (hasActiveWidgets(context)) {
			WidgetUpdater2.startUpdateThread(context, 1);
		}
	}

	/**
	 * Refreshes now, without first asking whether widgets are placed.
	 */
	public static void refresh(Context context) {
		WidgetUpdater2.updateNow(context);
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

}
