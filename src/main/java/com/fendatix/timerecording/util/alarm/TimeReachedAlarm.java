package com.fendatix.timerecording.util.alarm;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.NotificationHelper;
import com.fendatix.timerecording.actions.IntentExtras;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.notification.NotificationFactory;
import com.fendatix.timerecording.notification.NotificationParams;
import com.fendatix.timerecording.prefs.FeatureGate;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.util.CheckInReminder;
import com.fendatix.timerecording.util.NotificationTextFormatter;

/**
 * Handles ACTION_TIME_REACHED_ALARM: the check-in reminder (id 10) or one of the built-in alarms,
 * which posts its notification under its own id. Nothing is posted during holiday mode.
 */
public final class TimeReachedAlarm {

	public static void handle(Context context, Intent intent) {
		int id = IntentExtras.getIntExtraSafe(intent, AlarmFilter.EXTRA_ALARM_ID);
		// Holiday mode pauses them all; switching it off schedules them again.
		if (FeatureGate.hasProFlag()) {
			return;
		}
		if (id == CheckInReminder.CHECK_IN_ID) {
			CheckInReminder.refresh(context, new PunchRecord());
			return;
		}
		AlarmType setting = AlarmFilter.getAlarmType(id);
		if (!AlarmFilter.isActive(setting)) {
			return;
		}
		PunchRecord rec = new PunchRecord();
		// Break over applies while checked out, the others while checked in; a stamp made since
		// the alarm was set has already moved or cancelled it.
		boolean breakOver = id == 5;
		if (breakOver == rec.isCheckedIn()) {
			return;
		}
		AlarmFilterState state = new AlarmFilterState(setting);
		if (state.notification || state.sound || state.vibrate) {
			showNotification(context, id, state, breakOver);
		}
	}

	public static int labelOf(int id) {
		switch (id) {
			case 4: return R.string.alarmLabelDailyTarget;
			case 6: return R.string.alarmNotificationDailyExceeded;
			case 8: return R.string.alarmLabelWeeklyTarget;
			case 9: return R.string.alarmNotificationWeeklyExceeded;
			default: return R.string.alarmLabelBreakNowOver;
		}
	}

	private static void showNotification(Context context, int id, AlarmFilterState state, boolean breakOver) {
		String text = breakOver
				? NotificationTextFormatter.formatWithArg(context, labelOf(id), PunchTimeFormatter.format(TimeZoneProvider.now()))
				: NotificationTextFormatter.formatReachedNotification(context, labelOf(id));
		NotificationParams params = new NotificationParams(text, System.currentTimeMillis());
		if (breakOver) {
			params.requestCheckIn();
		} else {
			params.requestCheckOut();
		}
		Notification notification = NotificationFactory.instance.buildNotification(context, id, params, false);
		// Without channels the outputs are set on the notification itself.
		if (!NotificationHelper.enabled) {
			if (state.sound) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			if (state.vibrate) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}
			notification.defaults |= Notification.DEFAULT_LIGHTS;
		}
		NotificationHelper.getNotificationManager(context).notify(id, notification);
	}

}
