/*
 * Redraws every placed widget of the app and keeps them fresh while a stamp is open. refreshAll
 * hands draw to AppInitializer.runSafely with a new InstanceTracker. draw reloads the theme, takes
 * one WidgetDataSnapshot and returns early if the tracker reports it stale. It then walks
 * PROVIDERS, building each placed widget's views from the layout at the same index in LAYOUTS.
 * build chooses one of three layouts and wires its taps to PendingIntents made by the helpers
 * below. If any widget was drawn while running, WidgetUpdater schedules the next pass.
 */
package com.fendatix.timerecording.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.fendatix.timerecording.AppInitializer;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.PublicServices;
import com.fendatix.timerecording.PunchTaskSelection;
import com.fendatix.timerecording.WidgetShortcutActivity;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.widget.config.WidgetTheme;

/**
 * Draws every placed widget of the app from one snapshot of today's stamps, and while checked in
 * schedules the next refresh a minute later, so the times shown keep running.
 */
public final class WidgetRefresher {

	/** info text colours: no stamps today, checked in, checked out */
	static final int colorEmpty = 0xFFBDBDBD;
	static final int colorActive = 0xFF9CCC65;
	static final int colorNeutral = 0xFFFFFFFF;

	/**
	 * Parallel to LAYOUTS: provider i is drawn with layout i, so a new provider needs its layout
	 * at the same position. WidgetUpdater.hasActiveWidgets also reads this list to decide whether
	 * widgets exist.
	 */
	static final Class<?>[] PROVIDERS = { WidgetProvider4x1Alt.class, WidgetProvider4x1Home.class,
			WidgetProvider4x2Home.class, WidgetProviderIcon.class, WidgetProviderTwoAction.class };
	/**
	 * Must stay as long as PROVIDERS and in the same order; build also compares against these ids
	 * to choose its branch.
	 */
	private static final int[] LAYOUTS = { R.layout.widget_4x1_alt, R.layout.widget_4x1_home,
			R.layout.widget_4x2_home, R.layout.widget_1x1_icon, R.layout.widget_two_action };

	/** seconds between two refreshes while checked in */
	private static final int RUNNING_REFRESH = 60;

	/**
	 * The tracker is created before the work is handed on, so a later call's tracker marks this
	 * run as stale.
	 */
	public static void refreshAll(final Context context) {
		final InstanceTracker run = new InstanceTracker();
		AppInitializer.runSafely(context, () -> draw(context, run), 2, Label.of("WidgetRefresher"));
	}

	private static void draw(Context context, InstanceTracker run) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		WidgetTheme.reload(false);
		// One snapshot serves every widget in this pass, so all placed widgets show the same
		// state.
		WidgetDataSnapshot snapshot = new WidgetDataSnapshot();
		// a newer refresh has started meanwhile and draws the newer state
		if (run.isStale()) {
			return;
		}
		// Stays false when no widget is placed; then no refresh is scheduled, and the minute loop
		// ends once the last widget is removed.
		boolean placed = false;
		for (int i = 0; i < PROVIDERS.length; i++) {
			int[] ids = manager.getAppWidgetIds(new ComponentName(context, PROVIDERS[i]));
			for (int id : ids) {
				// Each widget id gets freshly built RemoteViews.
				manager.updateAppWidget(id, build(context, LAYOUTS[i], snapshot));
				placed = true;
			}
		}
		WidgetDebugLog.log(context, "widgets refreshed", placed, snapshot.running);
		// Both conditions are needed: while checked out the times do not move, and with no widget
		// nothing is worth redrawing.
		if (placed && snapshot.running) {
			WidgetUpdater.scheduleUpdateDelayed(context, RUNNING_REFRESH);
		}
	}

	/**
	 * Chooses the views by layout. The icon layout gets only its icon, colours and a tap to the
	 * shortcut screen. The two-action layout adds the info line and one mixed-mode button. Every
	 * other layout gets the info line plus punch, switch-task, break, notes and app-icon taps.
	 */
	static RemoteViews build(Context context, int layout, WidgetDataSnapshot snapshot) {
		RemoteViews rvs = new RemoteViews(context.getPackageName(), layout);
		if (layout == R.layout.widget_1x1_icon) {
			rvs.setImageViewResource(R.id.widgetIcon, R.mipmap.ic_app_icon_modern_pro_36dp);
			WidgetTheme.applyIconColors(rvs, snapshot);
			rvs.setOnClickPendingIntent(R.id.widgetContainer, shortcutIntent(context));
			return rvs;
		}
		new WidgetFourInfoUpdater().updateViews(rvs, context, snapshot, true);
		rvs.setOnClickPendingIntent(R.id.wFourInfo, shortcutIntent(context));
		if (layout == R.layout.widget_two_action) {
			rvs.setImageViewResource(R.id.wFourTwoAction, punchIcon(snapshot));
			WidgetTheme.applyTwoActionColors(rvs, snapshot);
			rvs.setOnClickPendingIntent(R.id.wFourTwoAction, mixedModeIntent(context));
			return rvs;
		}
		// From here on only the 4x1 and 4x2 layouts remain, because the other two returned above.
		WidgetAppIconHelper.setAppIconOnViews(layout, rvs);
		rvs.setImageViewResource(R.id.wFourPunch, punchIcon(snapshot));
		rvs.setImageViewResource(R.id.wFourSwitch, R.drawable.ic_tune_white_24dp);
		rvs.setImageViewResource(R.id.wFourAddBreak, R.drawable.ic_reminder_white_24dp);
		rvs.setImageViewResource(R.id.wFourNotes, R.drawable.ic_comment_processing_outline_white_24dp);
		WidgetTheme.applyPunchColors(rvs, snapshot);
		rvs.setOnClickPendingIntent(R.id.wFourPunch, PublicServices.createActionIntent(context, "com.fendatix.timerecording.PUNCH"));
		rvs.setOnClickPendingIntent(R.id.wFourSwitch, switchTaskIntent(context));
		// a break starts with checking out; the next punch ends it
		rvs.setOnClickPendingIntent(R.id.wFourAddBreak, PublicServices.createActionIntent(context, "com.fendatix.timerecording.CHECK_OUT"));
		// Request codes keep the PendingIntents apart: 0 opens Main, 1 switches task and 2 opens
		// the shortcut screen. With FLAG_UPDATE_CURRENT, an equal intent under the same code
		// updates the existing PendingIntent instead of adding one.
		rvs.setOnClickPendingIntent(R.id.wFourNotes, activityIntent(context, new Intent(context, Main.class), 0));
		rvs.setOnClickPendingIntent(R.id.wFourAppIcon, activityIntent(context, new Intent(context, Main.class), 0));
		return rvs;
	}

	/**
	 * While running, the punch button shows the assignment icon; otherwise it shows the send icon.
	 */
	private static int punchIcon(WidgetDataSnapshot snapshot) {
		return snapshot.running ? R.drawable.ic_assignment_turned_in_white_24dp : R.drawable.ic_send_white_24dp;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the widget host, not from an
	 * activity of the app. FLAG_IMMUTABLE keeps the host from filling in the intent.
	 */
	private static PendingIntent activityIntent(Context context, Intent intent, int requestCode) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private static PendingIntent switchTaskIntent(Context context) {
		Intent intent = new Intent(context, PunchTaskSelection.class);
		intent.setAction("com.fendatix.timerecording.START_NEW_TASK");
		return activityIntent(context, intent, 1);
	}

	/**
	 * Package-private because both the icon layout and the info area of the larger layouts use it.
	 */
	static PendingIntent shortcutIntent(Context context) {
		return activityIntent(context, new Intent(context, WidgetShortcutActivity.class), 2);
	}

	/**
	 * The broadcast goes to the explicit receiver class, and setPackage keeps it inside this app.
	 */
	private static PendingIntent mixedModeIntent(Context context) {
		Intent intent = new Intent(context, WidgetMixedModeClickReceiver.class);
		intent.setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
