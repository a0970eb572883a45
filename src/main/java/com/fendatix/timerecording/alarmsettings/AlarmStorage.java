package com.fendatix.timerecording.alarmsettings;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.NotificationHelper;
import com.fendatix.timerecording.PublicServices;
import com.fendatix.timerecording.actions.IntentExtras;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.data.model.SettingsRow;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.records.KeyValueRecord;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.notification.NotificationFactory;
import com.fendatix.timerecording.notification.NotificationParams;
import com.fendatix.timerecording.prefs.FeatureGate;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.alarm.AlarmFilter;
import com.fendatix.timerecording.util.alarm.AlarmScheduler;

import java.util.ArrayList;

/**
 * The custom alarms: their rows in the key/value table (key "customAlarm", sub key the index,
 * value 1 the packed fields, value 2 the label), the global Active switch, their alarms to
 * PublicServices with ACTION_CUSTOM_ALARM, and the notification of an alarm that fires.
 */
public final class AlarmStorage {

	public static final String ACTION_CUSTOM_ALARM = "com.fendatix.timerecording.ACTION_CUSTOM_ALARM";

	static final String GROUP = "customAlarm";
	static final String ACTIVE_KEY = "CustomAlarm.active";

	/**
	 * The global Active switch of the alarm settings dialog.
	 */
	public static boolean isEnabled() {
		return PrefReader.getInt(ACTIVE_KEY, 0) == 1;
	}

	/**
	 * True while the switch is on and at least one alarm is enabled.
	 */
	public static boolean hasAlarms() {
		if (!isEnabled()) {
			return false;
		}
		for (KeyValueRecord r : NoteDefaults.store.loadAll(GROUP)) {
			if (r.value1 != null && r.value1.startsWith("1")) {
				return true;
			}
		}
		return false;
	}

	public static ArrayList<AlarmConfig> loadAlarms(Context context, AlarmIconFactory factory) {
		ArrayList<AlarmConfig> list = new ArrayList<AlarmConfig>();
		for (KeyValueRecord r : NoteDefaults.store.loadAll(GROUP)) {
			SettingsRow row = new SettingsRow(GROUP, r.subKey);
			row.value = r.value1;
			row.label = r.value2;
			AlarmConfig config = AlarmConfig.createIfEnabled(context, row, factory.mode);
			if (config != null) {
				list.add(config);
			}
		}
		return list;
	}

	/**
	 * Stores the entries (replacing rows of the same index) and the Active switch.
	 */
	public static void saveAlarms(Context context, ArrayList<AlarmSettings> alarms, boolean active) {
		for (AlarmSettings settings : alarms) {
			SettingsRow row = settings.toSettings(context);
			KeyValueRecord r = new KeyValueRecord(GROUP, row.key, row.value);
			r.value2 = row.label;
			NoteDefaults.store.save(r);
		}
		PrefsWriter.putInt(ACTIVE_KEY, active ? 1 : 0);
	}

	public static void deleteAlarms(Context context, ArrayList<AlarmConfig> alarms) {
		for (AlarmConfig config : alarms) {
			NoteDefaults.store.remove(GROUP, config.index);
			PackageUtils.getAlarmManager(context).cancel(createPendingIntent(context, config.index));
		}
	}

	/**
	 * Clears what the alarms left behind: their notifications and stored base times.
	 */
	public static void resetAlarms(Context context, ArrayList<AlarmConfig> alarms) {
		for (AlarmConfig config : alarms) {
			NotificationHelper.cancelNotification(context, AlarmConfig.toNotificationId(config.index));
			PrefsWriter.remove("Temp..customAlarmBaseTime." + config.index);
		}
	}

	/**
	 * Cancels the pending alarm of every stored entry.
	 */
	public static void cancelAlarms(Context context) {
		for (KeyValueRecord r : NoteDefaults.store.loadAll(GROUP)) {
			PackageUtils.getAlarmManager(context).cancel(createPendingIntent(context, StringUtils.parseInt(r.subKey)));
		}
	}

	static PendingIntent createPendingIntent(Context context, int index) {
		Intent intent = new Intent(context, PublicServices.class);
		intent.setAction(ACTION_CUSTOM_ALARM);
		intent.putExtra(AlarmFilter.EXTRA_ALARM_ID, index);
		return PendingIntent.getBroadcast(context, AlarmConfig.toNotificationId(index), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Reschedules the enabled alarms from the current stamps.
	 */
	public static void refresh(Context context) {
		schedule(context, new AlarmIconFactory(2));
	}

	/**
	 * After stamps in the range changed; only a change reaching into the current week can move an
	 * alarm.
	 */
	public static void updateAlarm(Context context, Filter range) {
		Category weekStart = DateUtil.startOfWeek(TimeZoneProvider.today());
		if (range == null || range.end.isAfter(DateUtil.addDays(weekStart, -1))) {
			refresh(context);
		}
	}

	/**
	 * After a stamp change of the given kind (51 work unit, 52 note).
	 */
	public static void markChanged(Context context, int actionId) {
		AlarmLog.log(context, "markChanged", actionId);
		refresh(context);
	}

	/**
	 * Each enabled alarm gets its next time; one without a time to come is cancelled. Nothing
	 * runs while the Active switch is off or holiday mode is on.
	 */
	public static void schedule(Context context, AlarmIconFactory factory) {
		if (!isEnabled() || FeatureGate.hasProFlag()) {
			cancelAlarms(context);
			return;
		}
		if (factory.forced) {
			for (AlarmConfig config : loadAlarms(context, new AlarmIconFactory(1))) {
				if (!config.getSettings().isEnabled()) {
					PackageUtils.getAlarmManager(context).cancel(createPendingIntent(context, config.index));
				}
			}
		}
		PunchRecord stamps = new PunchRecord();
		BookingGroup records = BookingGroup.fromEntries(stamps.units);
		for (AlarmConfig config : loadAlarms(context, factory)) {
			AlarmEvaluation eval = new AlarmEvaluation(context, config, stamps, records);
			DateTimeFormatter next = eval.computeNextAlarm();
			PendingIntent pi = createPendingIntent(context, config.index);
			if (next != null && next.getMillis() > System.currentTimeMillis()) {
				AlarmScheduler.schedule(context, next.getMillis(), pi);
			} else {
				PackageUtils.getAlarmManager(context).cancel(pi);
			}
		}
	}

	/**
	 * ACTION_CUSTOM_ALARM: posts the notification of the alarm when its conditions still hold,
	 * then schedules the next alarms.
	 */
	public static void handleAlarm(Context context, Intent intent) {
		int index = IntentExtras.getIntExtraSafe(intent, AlarmFilter.EXTRA_ALARM_ID);
		if (isEnabled() && !FeatureGate.hasProFlag()) {
			PunchRecord stamps = new PunchRecord();
			BookingGroup records = BookingGroup.fromEntries(stamps.units);
			for (AlarmConfig config : loadAlarms(context, new AlarmIconFactory(2))) {
				if (config.index == index && config.alarmType.checkConditions(new AlarmEvaluation(context, config, stamps, records))) {
					showNotification(context, config);
				}
			}
		}
		refresh(context);
	}

	/**
	 * The label, with "{t}" as the time now, on the alarm's channel. Without channels, channels
	 * 01 to 04 stand for sound, sound and vibration, vibration, and neither.
	 */
	static void showNotification(Context context, AlarmConfig config) {
		String text = config.getSettings().getLabel(context).replace("{t}", PunchTimeFormatter.format(TimeZoneProvider.now()));
		NotificationParams params = new NotificationParams(text, System.currentTimeMillis());
		int channel = config.getIntValue(2);
		params.channelSpec = AlarmConfig.createNotificationChannel(context, AlarmConfig.formatTwoDigits(channel));
		if (config.alarmType.getPunchState() == 10) {
			params.requestCheckOut();
		} else {
			params.requestCheckIn();
		}
		int notificationId = AlarmConfig.toNotificationId(config.index);
		Notification notification = NotificationFactory.instance.buildNotification(context, notificationId, params, false);
		if (!NotificationHelper.enabled) {
			if (channel == 0 || channel == 1) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			if (channel == 1 || channel == 2) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}
		}
		NotificationHelper.getNotificationManager(context).notify(notificationId, notification);
	}

}
