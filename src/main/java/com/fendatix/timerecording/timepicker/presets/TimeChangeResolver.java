package com.fendatix.timerecording.timepicker.presets;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.data.model.time.TimeValue;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;

/**
 * A preset of the time picker, a change to the picked time: "+5" and "-15" move it by minutes,
 * "08:30" sets that time, "0" sets the current time. A trailing "!" closes the picker with the
 * changed time.
 */
public final class TimeChangeResolver {

	static final String KEY = "TimePicker.Presets";
	static final String DEFAULTS = "-15 -5 0 +5 +15";

	private final String change;
	private final boolean closes;

	private TimeChangeResolver(String change, boolean closes) {
		this.change = change;
		this.closes = closes;
	}

	/**
	 * @return null when the text is no preset
	 */
	static TimeChangeResolver parse(String text) {
		String s = text.trim();
		boolean closes = s.endsWith("!");
		if (closes) {
			s = s.substring(0, s.length() - 1);
		}
		if (s.equals("0") || s.matches("[+-][0-9]{1,4}") || TimeFormat.isValidTime(s)) {
			return new TimeChangeResolver(s, closes);
		}
		return null;
	}

	/**
	 * The stored presets in their order; the defaults while none are stored.
	 */
	public static ArrayList loadAll() {
		return parseAll(PrefReader.getString(KEY, DEFAULTS));
	}

	static ArrayList parseAll(String text) {
		ArrayList list = new ArrayList();
		for (String part : text.trim().split("\\s+")) {
			TimeChangeResolver preset = part.length() > 0 ? parse(part) : null;
			if (preset != null) {
				list.add(preset);
			}
		}
		return list;
	}

	static void saveAll(String text) {
		PrefsWriter.putString(KEY, text.trim());
	}

	public String getLabel() {
		String label = change.equals("0") ? Main.getContext().getString(R.string.timePickerPresetNow) : change;
		return closes ? label + " \u2713" : label;
	}

	public TimeValue apply(int hour, int minute) {
		if (change.equals("0")) {
			DateTimeFormatter now = TimeZoneProvider.now();
			return new TimeValue(now.getHour(), now.getMinute());
		}
		if (change.startsWith("+") || change.startsWith("-")) {
			int minutes = ((hour * 60 + minute + Integer.parseInt(change)) % 1440 + 1440) % 1440;
			return new TimeValue(minutes / 60, minutes % 60);
		}
		int[] hm = TimeFormat.parse(change);
		return new TimeValue(hm[0], hm[1]);
	}

	public boolean closesDialog() {
		return closes;
	}

	@Override
	public String toString() {
		return closes ? change + "!" : change;
	}

}
