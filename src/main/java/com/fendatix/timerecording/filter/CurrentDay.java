package com.fendatix.timerecording.filter;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.PrefReader;

/**
 * Current day handling: the working day in effect, which may still be the
 * previous calendar day or a manually set override day.
 */ 
final public class CurrentDay {

	// cached current day
	private static Category currentDay;

	/**
	 * Set by filterFor(3) and kept until the computed day equals it.
	 */
	private static Category overrideDay;
	
	// reset override day
	public static void clearOverride() {
		overrideDay = null;
	}

	// side effects: sets currentDay and may clear overrideDay
	private static Category loadDay() {
		Category r;
		Category today = ColorApplier.today();
		// A T_STAMP_3 row dated today keeps today and skips the previous-night checks.
		boolean avoid5amSwitch = "1".equals(SqlUtil.queryString(Main.getDatabase(),
				"select 1 from T_STAMP_3 where ASOFDATE=?",
				new String[]{today.toString()}));
		if (avoid5amSwitch) {
			r = today;
		}
		else {
			// examine previous night
			Category previousDay = DateUtil.addDays(today, -1);
			WorkUnit e = DbFacade.stampStore.findBetween(previousDay, today, false);
			// With no stamp, the day stays on the previous day while the hour is below
			// stayOnPreviousDay, and 0 disables this. For example, 5 keeps yesterday until 05:00.
			if (e == null) {
				// no stamp
				r = AppSettings.stayOnPreviousDay.getValue() > 0
					&& TimeZoneProvider.now().getHourOfDay() < AppSettings.stayOnPreviousDay.getValue()
					? previousDay
					: today;
			}
			else if (e.isClosed()) {
				r = today;
			}
			else {
				// stay on the previous day until the grace time after the stamp has passed
				DateTimeFormatter autoEndTime = DateUtil.shift(e.getStartDate(), PrefReader.getInt("DaySwitch.GraceTime", 4));
				// Grace defaults to 4. When now equals the start plus grace exactly, the day still
				// stays on the previous day.
				r = autoEndTime.isAfterOrEqual(TimeZoneProvider.now()) ? previousDay : today;
			}
		}
		// validate override day
		if (overrideDay != null) {
			// An override equal to the computed day is no longer needed and is dropped.
			if (!overrideDay.equals(r)) {
				r = overrideDay;
			}
			else {
				clearOverride();
			}
		}
		currentDay = r;
		return r;
	}

	/**
	 * Cached until filterFor reloads it, so the clock alone never refreshes it.
	 */
	public static Category getDay() {
		if (currentDay == null) {
			loadDay();
		}
		return currentDay;
	}

	public static boolean isCurrentDay(Category d) {
		return d.equals(getDay());
	}

	public static Filter filterFor(int filterType) {
		// Types 1 and 4 always recompute, type 3 pins today as the override, and other types reuse
		// the cache. The result is always a type 4 filter.
		if (currentDay == null || filterType == 1 || filterType == 4) {
			currentDay = loadDay();
		} else if (filterType == 3) {
			currentDay = overrideDay = ColorApplier.today();
		}
		return Filter.create(4, currentDay);
	}

}
