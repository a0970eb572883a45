/*
 * Decides which alarm screen to open. When the check-in reminder or any of five built-in
 * notifications is active, the legacy panel with a close button is shown; otherwise the custom
 * alarm settings dialog opens. The holiday-mode hint check runs first and ends the method when it
 * returns true.
 */
package com.fendatix.timerecording.alarmsettings;

import android.content.Context;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.FeatureGate;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.util.CheckInReminder;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.alarm.AlarmFilter;

import java.util.ArrayList;

public final class AlarmNotifier {

	/**
	 * Each entry pairs a label string resource with the AppSettings notification setting it
	 * describes.
	 */
	static ArrayList getLabelPairs() {
		ArrayList list = new ArrayList();
		list.add(new Object[]{
				R.string.alarmLabelDailyTarget,
				AppSettings.targetReachedNotification});
		list.add(new Object[]{
				R.string.alarmLabelWeeklyTarget,
				AppSettings.weeklyTargetReachedNotification});
		list.add(new Object[]{
				R.string.alarmNotificationDailyExceeded,
				AppSettings.worktimeExceededNotification});
		list.add(new Object[]{
				R.string.alarmNotificationWeeklyExceeded,
				AppSettings.worktimeExceededWeeklyNotification});
		list.add(new Object[]{
				R.string.alarmLabelBreakNowOver,
				AppSettings.breakOverNotification});
		return list;
	}

	public static void checkAndNotify(Context context, ObjectCallback callback) {
		if (FeatureGate.showHolidayModeHint(context)) return;
		boolean preconfigured = CheckInReminder.isEnabled();
		boolean notificationsActive = false;
		for (Object[] pair : (ArrayList<Object[]>) getLabelPairs()) {
			// Here AlarmType is the imported prefs.core type, not this package's alarm base class.
			AlarmType setting = (AlarmType) pair[1];
			// Once one setting is active, the || skips isActive for the remaining entries.
			notificationsActive = notificationsActive || AlarmFilter.isActive(setting);
		}
		if (preconfigured || notificationsActive) {
			new LegacyAlarmsPanel(
					context,
					new int[]{R.string.buttonClose},
					context,
					callback
			);
		} else {
			new AlarmSettingsDialog(context, callback);
		}
	}

}
