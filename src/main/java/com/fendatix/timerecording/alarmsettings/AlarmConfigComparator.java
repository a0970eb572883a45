/*
 * Sorts alarm configurations. The type code is split into its first letter, compared as text, and
 * the rest, compared as a number, so A2 would sort before A10. Ties then fall through time fields
 * 6, 5 and 8 parsed with TimeFormat.parseTime, target hours from field 10, integer fields 4, 9 and
 * 3, and finally the stored index. Each field step applies only when the first config's type
 * requires that field.
 */
package com.fendatix.timerecording.alarmsettings;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.store.TimeFormat;

import java.util.Comparator;

/**
 * Orders by alarm type code, then by the configured field values, then by index position.
 */
final class AlarmConfigComparator implements Comparator {

	@Override
	public final int compare(Object type1, Object type2) {
		AlarmConfig at1 = (AlarmConfig) type1;
		AlarmConfig at2 = (AlarmConfig) type2;

		int result = 0;

		// alarm type
		if (result == 0) {
			result = getTypePrefix(at1).compareTo(getTypePrefix(at2));
		}
		if (result == 0) {
			result = getTypeNumber(at1).compareTo(getTypeNumber(at2));
		}
		// time fields
		if (result == 0) {
			// The codes tie by this point, so for the enum's codes checking only at1's type for a
			// field covers both configs.
			result = compareTimeField(at1, at2, 6);
		}
		if (result == 0) {
			result = compareTimeField(at1, at2, 5);
		}
		if (result == 0) {
			result = compareTimeField(at1, at2, 8);
		}
		// target hours
		if (result == 0) {
			if (hasFlag(at1, 10)) {
				Float t1 = AlarmConfig.getTargetHours(at1.values);
				Float t2 = AlarmConfig.getTargetHours(at2.values);
				result = t1.compareTo(t2);
			}
		}
		// int fields
		if (result == 0) {
			result = compareIntField(at1, at2, 4);
		}
		if (result == 0) {
			result = compareIntField(at1, at2, 9);
		}
		if (result == 0) {
			result = compareIntField(at1, at2, 3);
		}

		// index position
		if (result == 0) {
			// Final tie-breaker, so configs of the same type with equal fields are ordered by
			// their stored index.
			result = Integer.valueOf(at1.index).compareTo(at2.index);
		}

		return result;
	}

	private static boolean hasFlag(AlarmConfig at, int field) {
		return at.alarmType.hasCondition(field);
	}

	private static String getTypePrefix(AlarmConfig at) {
		return at.alarmType.type.getCode().substring(0, 1);
	}

	private static Integer getTypeNumber(AlarmConfig at) {
		return StringUtils.parseInt(at.alarmType.type.getCode().substring(1));
	}

	/**
	 * Returns 0, meaning no preference, when the type does not use the field, so the caller moves
	 * on to the next step.
	 */
	private static int compareIntField(AlarmConfig i1, AlarmConfig i2, int field) {
		int result = 0;
		if (hasFlag(i1, field)) {
			int v1 = i1.getIntValue(field);
			int v2 = i2.getIntValue(field);
			result = Integer.valueOf(v1).compareTo(v2);
		}
		return result;
	}

	private static int compareTimeField(AlarmConfig i1, AlarmConfig i2, int field) {
		int result = 0;
		if (hasFlag(i1, field)) {
			String timeStr1 = i1.getStringValue(field);
			String timeStr2 = i2.getStringValue(field);
			// Times are compared as parsed integers, not as strings.
			int v1 = TimeFormat.parseTime(timeStr1);
			int v2 = TimeFormat.parseTime(timeStr2);
			result = Integer.valueOf(v1).compareTo(v2);
		}
		return result;
	}

}
