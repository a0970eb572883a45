/*
 * Fans out a change to stamp records: calendar export when enabled, cache and locale resets, a
 * wear plugin intent, an in-app broadcast, balance and record updates, a UI refresh, backup
 * marking, and alarm updates. The save, change and update entry points each export as their
 * settings allow, then share broadcastStampChange. Deletion takes a shorter path that exports,
 * refreshes and marks the backup only. notifyStampRange is separate: it splits a range into
 * per-day filters for balance and record updates, then refreshes.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.content.Intent;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.backup.BackupTimestamp;
import com.fendatix.timerecording.calendar.CalendarExporter;
import com.fendatix.timerecording.calendar.CalendarSyncSettings;
import com.fendatix.timerecording.changelog.sync.SyncStateStore;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.flextime.FlextimeBalance;
import com.fendatix.timerecording.geofence.GeofenceAlarms;
import com.fendatix.timerecording.locale.LocaleStore;
import com.fendatix.timerecording.records.RecordUpdater;
import com.fendatix.timerecording.refresh.MainRefresher;
import com.fendatix.timerecording.summary.SummaryCache;
import com.fendatix.timerecording.widget.config.WidgetSettings;

import java.util.ArrayList;

public final class StampChangeNotifier {

	private static boolean isSyncEnabled() {
		// stampsPref gates calendar export and is also reported by isPhoneSyncEnabled.
		return CalendarSyncSettings.stampsPref.isEnabled();
	}

	private static boolean isNotifyEnabled() {
		return CalendarSyncSettings.dayNotesPref.isEnabled();
	}

	/**
	 * @param start includes
	 * @param end excludes
	 */
	public static void notifyStampRange(Context context, Category start, Category end) {
		ArrayList<Filter> filters = new ArrayList<Filter>();
		// end is exclusive, so stepping back one day finds the index of the last day covered.
		Category endInclusive = DateUtil.addDays(end, -1);
		int start_idx = DateUtil.dayIndex(start);
		int end_idx = DateUtil.dayIndex(endInclusive);
		// one filter per day
		for (int i=start_idx; i<=end_idx; i++) {
			Category myStart = (i == start_idx) ? start : DateUtil.dayStart(i);
			Category myEnd = (i == end_idx) ? endInclusive : DateUtil.dayEnd(i);
			// On the last day, endInclusive plus one day gives back end, so the final filter stops
			// exactly at end.
			filters.add(new Filter(3, myStart, DateUtil.addDays(myEnd, +1)));
		}
		for (Filter filter: filters) {
			FlextimeBalance.onRecordChanged(filter);
			RecordUpdater.update(filter);
		}
		MainRefresher.refresh(context);
	}

	private static void broadcastStampChange(Context context, final Filter range, int actionId) {
		// These resets run before the broadcasts and refreshes below.
		SummaryCache.clearCache();
		LocaleStore.reset(context);

		// The plugin is told first, then the in-app broadcast carries this package name and the
		// action name for actionId.
		sendPluginBroadcast(context, actionId);
		// send broadcast within app
		Intent intent = new Intent();
		intent.setAction("com.fendatix.timerecording.STAMP_DATA_CHANGED");
		intent.putExtra("com.fendatix.timerecording.CALLED_BY_PKG", context.getPackageName());
		intent.putExtra("com.fendatix.timerecording.ACTION", actionName(actionId));
		context.sendBroadcast(intent);

		FlextimeBalance.onRecordChanged(range);
		MainRefresher.refresh(context);
		RecordUpdater.update(range);

		BackupTimestamp.markBackupStarted();
		// Geofence alarms are cancelled, then the alarm for this range is updated.
		GeofenceAlarms.cancelAllAlarms(context);
		AlarmStorage.updateAlarm(context, range);

		SyncStateStore.notifyChanged(context);
	}

	public static void onStampChanged(Context context, final Filter range, int actionId) {
		if (isSyncEnabled()) {
			CalendarExporter.export(context, range, actionId);
		}

		// The broadcast always passes 0 here, so its receivers see the action "OTHER" even when
		// the export used actionId.
		broadcastStampChange(context, range, 0);
	}

	public static void onStampSaved(final Context context, final Filter range) {
		onStampChanged(context, range, 0);
	}

	public static void onStampUpdated(Context context, final Filter range, int actionId) {
		// 20 = check out
		if (    isSyncEnabled()
			&& (actionId == 20 || CalendarSyncSettings.checkinActivePref.isEnabled())
			) {
			CalendarExporter.export(context, range, 0);
		}

		broadcastStampChange(context, range, actionId);
	}

	public static void onStampDeleted(Context context, final Filter range, int actionId) {
		// The grouped export depends on dayNotesPref, while the plain export below depends on
		// stampsPref.
		if (isNotifyEnabled()) {
			CalendarExporter.exportWithGroup(context, range, actionId);
		}
		if (isSyncEnabled()) {
			final String checkIn = CalendarSyncSettings.eventBodyPref.getStringValue();
			final String checkOut = CalendarSyncSettings.eventTitlePref.getStringValue();
			// The plain export also requires that either template text contains "$f".
			boolean cat = checkIn.contains("$f") || checkOut.contains("$f");
			if (cat) {
				CalendarExporter.export(context, range, actionId);
			}
		}

		// Unlike the other entry points, deletion skips broadcastStampChange. So there are no
		// cache resets, broadcasts, record updates or alarm updates here.
		MainRefresher.refresh(context);

		BackupTimestamp.markBackupStarted();
	}

	public static boolean isWearSyncEnabled(Context ctx) {
		// Both sync checks ignore ctx and read the calendar sync preferences only.
		return isNotifyEnabled();
	}

	public static boolean isPhoneSyncEnabled(Context ctx) {
		return isSyncEnabled();
	}

	private static String actionName(int actionId) {
		// 10 maps to CHECKIN and 20 to CHECKOUT; every other id, including 0, maps to OTHER.
		switch (actionId) {
		case 10: return "CHECKIN";
		case 20: return "CHECKOUT";
		default: return "OTHER";
		}
	}

	/**
	 * notifies the wear plugin about the data change, if it is installed
	 */
	public static void sendPluginBroadcast(Context context, int actionId) {
		if (PackageUtils.isInstalled(context, "com.fendatix.timerec.plugin6")) {
			int forceWear = WidgetSettings.wearStatus.getValue();
			// status 1 always forces, status 2 only on check in
			boolean forceWearState = forceWear == 1
					|| forceWear == 2 && actionId == 10;
			Intent intent = new Intent();
			intent.putExtra("com.fendatix.timerecording.PKG", context.getPackageName());
			intent.putExtra("com.fendatix.timerecording.ACTION", actionName(actionId));
			intent.putExtra("com.fendatix.timerecording.FORCE_WEAR_STATUS", forceWearState);
			PackageUtils.sendToPlugin(context, intent, "com.fendatix.timerec.plugin6",
					"com.fendatix.timerecording.DATA_CHANGED",
					"com.fendatix.timerec.plugin6.TimeRecDataChangedTriggerActivity");
		}
	}


}
