package com.fendatix.timerecording.util.alarm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.PublicServices;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.FeatureGate;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.util.WorkTimeCalculators;
import com.fendatix.timerecording.util.breaks.BreakRules;

/**
 * The five built-in alarms, by notification id: 4 daily target reached, 6 daily work time
 * exceeded, 8 weekly target reached, 9 weekly work time exceeded, 5 break over. Each is on while
 * its setting holds output bits (see AlarmFilterState). Their next times go to PublicServices as
 * ACTION_TIME_REACHED_ALARM with the id as request code and ALARM_ACTION_ID.
 */
public final class AlarmFilter {

	public static final String ACTION_TIME_REACHED_ALARM = "com.fendatix.timerecording.ACTION_TIME_REACHED_ALARM";
	public static final String EXTRA_ALARM_ID = "com.fendatix.timerecording.ALARM_ACTION_ID";

	static final int[] ALARM_IDS = {4, 6, 8, 9, 5};

	/**
	 * The setting of a built-in alarm id, null for other ids.
	 */
	public static AlarmType getAlarmType(int id) {
		switch (id) {
			case 4: return AppSettings.targetReachedNotification;
			case 6: return AppSettings.worktimeExceededNotification;
			case 8: return AppSettings.weeklyTargetReachedNotification;
			case 9: return AppSettings.worktimeExceededWeeklyNotification;
			case 5: return AppSettings.breakOverNotification;
			default: return null;
		}
	}

	/**
	 * The notification id of a built-in alarm's setting, 0 for other settings.
	 */
	public static int idOf(AlarmType setting) {
		for (int id : ALARM_IDS) {
			if (getAlarmType(id) == setting) {
				return id;
			}
		}
		return 0;
	}

	public static boolean isActive(AlarmType setting) {
		return setting != null && setting.getValue() > 0;
	}

	/**
	 * Only alarms still switched on are offered for editing.
	 */
	public static boolean isVisible(AlarmType setting) {
		return isActive(setting);
	}

	/**
	 * The alarm broadcast for an id; the check-in reminder uses its own id (10).
	 */
	public static PendingIntent createPendingIntent(Context context, int id) {
		Intent intent = new Intent(context, PublicServices.class);
		intent.setAction(ACTION_TIME_REACHED_ALARM);
		intent.putExtra(EXTRA_ALARM_ID, id);
		return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Reschedules the built-in alarms and the custom alarms after stamps or settings changed.
	 * Holiday mode cancels them instead.
	 */
	public static void refresh(Context context) {
		boolean paused = FeatureGate.hasProFlag();
		PunchRecord rec = paused ? null : new PunchRecord();
		BookingGroup group = paused ? null : BookingGroup.fromEntries(rec.units);
		for (int id : ALARM_IDS) {
			DateTimeFormatter next = !paused && isActive(getAlarmType(id)) ? nextTime(id, rec, group) : null;
			PendingIntent pi = createPendingIntent(context, id);
			if (next != null && next.getMillis() > System.currentTimeMillis()) {
				AlarmScheduler.schedule(context, next.getMillis(), pi);
			} else {
				PackageUtils.getAlarmManager(context).cancel(pi);
			}
		}
		AlarmStorage.refresh(context);
	}

	/**
	 * After a change at the given stamp time.
	 */
	public static void refresh(Context context, DateTimeFormatter changed) {
		refreshFor(context, changed != null ? changed.getCategory().getDayIndex() : 0);
	}

	/**
	 * Only a change in the current week can move an alarm; day index 0 stands for any day.
	 */
	public static void refreshFor(Context context, int dayIndex) {
		Category weekStart = DateUtil.startOfWeek(TimeZoneProvider.today());
		int first = DateUtil.addDays(weekStart, -1).getDayIndex();
		int last = DateUtil.addDays(weekStart, 7).getDayIndex();
		if (dayIndex <= 0 || (dayIndex >= first && dayIndex <= last)) {
			refresh(context);
		}
	}

	/**
	 * The time the alarm is due today or this week, null when it does not apply.
	 */
	static DateTimeFormatter nextTime(int id, PunchRecord rec, BookingGroup group) {
		switch (id) {
			case 4: return WorkTimeCalculators.calcForEntry(group);
			case 6: return WorkTimeCalculators.calcForEntryTotal(group);
			case 8: return WorkTimeCalculators.calcForPeriod(rec);
			case 9: return WorkTimeCalculators.calcForPeriodTotal(rec);
			case 5: return breakOverTime(rec);
			default: return null;
		}
	}

	/**
	 * While checked out after a check-out of the day: the check-out time plus the break the break
	 * rules ask for at that time.
	 */
	static DateTimeFormatter breakOverTime(PunchRecord rec) {
		WorkUnit last = BookingGroup.lastOf(rec.units);
		if (last == null || last.getType() != 20 || rec.isCheckedIn() || !BreakRules.isEnabled()) {
			return null;
		}
		int minutes = BreakRules.breakMinutesFor(last.getTime());
		return minutes > 0 ? DateUtil.addMinutes(last.getTime(), minutes) : null;
	}

}
