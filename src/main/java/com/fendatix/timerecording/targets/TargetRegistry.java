package com.fendatix.timerecording.targets;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.temporalvalue.DurationCache;
import com.fendatix.timerecording.weekday.WeekdayTargetTimes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The daily target times per weekday (0 Sunday to 6 Saturday), each with its dated values.
 */
public final class TargetRegistry {

	private static final DurationCache[] caches = new DurationCache[7];

	static {
		for (int wd = 0; wd < 7; wd++) {
			caches[wd] = new DurationCache(WeekdayTargetTimes.getDomain(wd));
		}
		reload();
	}

	/**
	 * Reads the stored weekday targets again.
	 */
	public static void reload() {
		for (DurationCache cache : caches) {
			cache.load();
		}
	}

	public static List<DurationCache> getCaches() {
		return new ArrayList<DurationCache>(Arrays.asList(caches));
	}

	/**
	 * The cache of the weekday, or null when that weekday has no target of its own.
	 */
	public static DurationCache forWeekday(int weekday) {
		return PrefReader.contains(WeekdayTargetTimes.getDomain(weekday)) ? caches[weekday] : null;
	}

	public static boolean hasTargets() {
		for (int wd = 0; wd < 7; wd++) {
			if (forWeekday(wd) != null) {
				return true;
			}
		}
		return false;
	}

}
