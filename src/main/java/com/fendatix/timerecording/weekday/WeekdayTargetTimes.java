package com.fendatix.timerecording.weekday;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.period.FeatureFlags;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Daily target times per weekday, stored as "H:mm" under "WeekdayTargetTime." plus the weekday (0
 * Sunday to 6 Saturday). A weekday without a setting uses the daily target time.
 */
public final class WeekdayTargetTimes {

	public static String getDomain(int weekday) {
		return "WeekdayTargetTime." + weekday;
	}

	/**
	 * The stored times by weekday.
	 */
	public static TreeMap<Integer, String> load() {
		TreeMap<Integer, String> items = new TreeMap<Integer, String>();
		for (int wd = 0; wd < 7; wd++) {
			String domain = getDomain(wd);
			if (PrefReader.contains(domain)) {
				items.put(wd, PrefReader.getString(domain, "00:00"));
			}
		}
		return items;
	}

	/**
	 * Stores the given times (weekday to time) in place of the previous ones. The returned config
	 * names the weekdays that were dropped.
	 */
	public static WeekdayTargetConfig buildConfig(HashMap configMap) {
		WeekdayTargetConfig config = new WeekdayTargetConfig();
		TreeMap<Integer, String> old = load();
		for (Integer wd : old.keySet()) {
			if (!configMap.containsKey(wd)) {
				config.domains.add(getDomain(wd));
				PrefsWriter.remove(getDomain(wd));
			}
		}
		for (Map.Entry entry : (Iterable<Map.Entry>) configMap.entrySet()) {
			PrefsWriter.putString(getDomain((Integer) entry.getKey()), (String) entry.getValue());
		}
		FeatureFlags.reset();
		return config;
	}

}
