/*
 * Wraps one stored settings row as an alarm configuration. The row's value is parsed into numbered
 * fields, field 1 picks the alarm type through AlarmTypeCode.fromCode, and the row key becomes the
 * index. Accessors read fields with an empty-string or zero default, and getSettings lazily builds
 * the editable AlarmSettings from the same row. Static helpers cover display formatting,
 * notification channels and ids, and the per-index base time that AlarmType.getNextAlarm stores
 * under the same preference key.
 */
package com.fendatix.timerecording.alarmsettings;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.data.model.SettingsRow;
import com.fendatix.timerecording.notification.NotificationChannelSpec;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.util.LocaleResources;
import com.fendatix.timerecording.util.NumberParser;
import com.fendatix.timerecording.NotificationHelper;

public final class AlarmConfig {

	public final SettingsRow row;
	public final ColorCorrectionPrefs values;
	public final int index;
	public final AlarmType alarmType;
	public final AlarmTypeCode type;

	private AlarmConfig(Context context, SettingsRow row) {
		this.row = row;
		// Must run before the type lookup below, because getStringValue reads these parsed values.
		this.values = ColorCorrectionPrefs.parse(row.value);
		this.index = StringUtils.parseInt(row.key);
		this.alarmType = AlarmTypeCode.fromCode(context, getStringValue(1));
		this.type = alarmType.type;
	}

	private AlarmSettings cachedSettings;
	public final AlarmSettings getSettings() {
		// Built on the first call and reused, so later calls return the same AlarmSettings object.
		if (cachedSettings == null) {
			cachedSettings = new AlarmSettings(alarmType, row);
		}
		return cachedSettings;
	}

	@Override
	public String toString() {
		return "cfg[" + alarmType.type.getCode() + "." + index + "]";
	}

	public final String getStringValue(int field) {
		return this.values.getString(field, "");
	}

	public final int getIntValue(int field) {
		return this.values.getInt(field, 0);
	}

	/**
	 * Adds one before padding to two characters, so a stored 0 is shown as 1.
	 */
	public static String formatTwoDigits(int v) {
		return StringUtils.padLeft(v + 1, "0", 2);
	}

	public static String formatFromValues(ColorCorrectionPrefs values) {
		return formatTwoDigits(values.getInt(2));
	}

    public static NotificationChannelSpec createNotificationChannel(Context context, String usid) {
		// Returns null when notifications are disabled, so callers must handle a missing channel.
		if (!NotificationHelper.enabled) return null;
        String s = LocaleResources.getString(context, R.string.customAlarmNotificationChannelShort)
			+ " " + usid;
		return new NotificationChannelSpec("customAlarm" + usid, s);
    }

	public static int toNotificationId(int configIdx) {
		// Shifts the index by 2000; for example, config index 1005 maps to notification id 3005.
		return configIdx - 1000 + 3000;
	}

	public static AlarmConfig createIfEnabled(Context context, SettingsRow row, int msVersion) {
		// Under version 2 a row counts only when its value starts with "1", and a null value is
		// treated as empty and rejected. Other versions skip this check and always build the
		// config.
		if (msVersion == 2) {
			String value = row.value;
			if (!(value != null ? value : "").startsWith("1")) {
				return null;
			}
		}
		return new AlarmConfig(context, row);
	}

	public final DateTimeFormatter getBaseTime() {
		// This is the same key that AlarmType.getNextAlarm writes; a missing or blank entry means
		// no base time, and null is returned.
		String s = PrefReader.getString("Temp..customAlarmBaseTime." + index, null);
		return StringUtils.isNotBlank(s) ? TimeZoneProvider.parse(s) : null;
	}

	public static float getTargetHours(ColorCorrectionPrefs values) {
		// Field 10 holds target hours as text, parsed to a float.
		String target = values.getString(10);
		return NumberParser.parseFloat(target);
	}

}
