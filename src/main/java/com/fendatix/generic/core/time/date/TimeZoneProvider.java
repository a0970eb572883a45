package com.fendatix.generic.core.time.date;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.config.TimeSettings;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.util.NumberParser;

import java.util.TimeZone;

/**
 * The clock: the current day and time in the locked time zone of the settings, else in the
 * default time zone.
 */
public final class TimeZoneProvider {

	/**
	 * The lock is read from the settings once they are loaded; NumberParser reads them when its
	 * class loads.
	 */
	public static TimeZone getTimeZone() {
		if (PrefReader.getPreferences() != null && NumberParser.timeZoneLock != null) {
			return TimeZone.getTimeZone(NumberParser.timeZoneLock);
		}
		return TimeZone.getDefault();
	}

	/**
	 * Whole minutes, as punches book them, unless the seconds setting is on.
	 */
	public static DateTimeFormatter now() {
		DateTimeFormatter t = DateTimeFormatter.ofMillis(System.currentTimeMillis());
		return TimeSettings.useSeconds() ? t : DateTimeFormatter.create(t.getCategory(), t.getHour(), t.getMinute(), 0);
	}

	public static DateTimeFormatter current() {
		return now();
	}

	public static DateTimeFormatter getDefault() {
		return now();
	}

	public static DateTimeFormatter getFormatter() {
		return now();
	}

	public static DateTimeFormatter getSystem() {
		return now();
	}

	/**
	 * The day alone, whatever the seconds setting.
	 */
	public static Category today() {
		return DateTimeFormatter.ofMillis(System.currentTimeMillis()).getCategory();
	}

	public static Category getToday() {
		return today();
	}

	public static Category currentDate() {
		return today();
	}

	public static Category currentCategory() {
		return today();
	}

	public static Category getLocal() {
		return today();
	}

	/**
	 * Minutes since midnight now, e.g. 754 at 12:34.
	 */
	public static int minuteOfDay() {
		DateTimeFormatter t = now();
		return t.getHour() * 60 + t.getMinute();
	}

	/**
	 * Today as yyyymmdd, e.g. 20240315.
	 */
	public static int getTodayValue() {
		return Integer.parseInt(today().format("%Y%m%d"));
	}

	public static int currentValue() {
		return getTodayValue();
	}

	/**
	 * Midnight at the start of 1970-01-01, before any recorded time.
	 */
	public static DateTimeFormatter reference() {
		return DateTimeFormatter.ofSeconds(0);
	}

	public static Category parseDate(String key) {
		return Category.parse(key);
	}

	public static DateTimeFormatter parse(String key) {
		return DateTimeFormatter.parse(key);
	}

	public static DateTimeFormatter parseDateTime(String key) {
		return DateTimeFormatter.parse(key);
	}

	public static DateTimeFormatter getFor(String key) {
		return DateTimeFormatter.parse(key);
	}

}
