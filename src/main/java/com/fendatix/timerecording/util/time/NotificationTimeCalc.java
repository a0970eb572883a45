package com.fendatix.timerecording.util.time;

import android.content.Context;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.prefs.AppSettings;

/**
 * The time a punch "now" books: the current minute, rounded to the rounding slot as the punch
 * settings say (PunchNowRoundIn for a check-in, 10, PunchNowRoundOut for a check-out, 20; 1
 * standard, 2 up, 3 down; a slot of 1 means no rounding).
 */
public final class NotificationTimeCalc {

	/**
	 * The rounded current time; with nextSlot one slot (or one minute) later, for a time that is
	 * already taken.
	 */
	public static DateTimeFormatter calculate(Context context, int mode, boolean nextSlot) {
		DateTimeFormatter time = create(mode);
		return nextSlot ? DateUtil.addMinutes(time, slotFor(mode)) : time;
	}

	public static DateTimeFormatter create(int mode) {
		return round(TimeZoneProvider.now(), mode);
	}

	/**
	 * A geofence punch: the event time moved by the configured minutes, then rounded.
	 */
	public static DateTimeFormatter calcPunchTime(int mode, DateTimeFormatter eventTime, int offsetMinutes) {
		return round(DateUtil.addMinutes(eventTime, offsetMinutes), mode);
	}

	/**
	 * True when a stamp already stands at that minute.
	 */
	public static boolean isOccupied(WorkUnit[] stamps, DateTimeFormatter time, int mode) {
		if (stamps == null) {
			return false;
		}
		for (WorkUnit stamp : stamps) {
			DateTimeFormatter t = stamp.getTime();
			if (t.getCategory().equals(time.getCategory()) && t.getHour() == time.getHour() && t.getMinute() == time.getMinute()) {
				return true;
			}
		}
		return false;
	}

	private static int roundingOf(int mode) {
		return mode == 20 ? AppSettings.punchNowRoundOut.getValue() : AppSettings.punchNowRoundIn.getValue();
	}

	private static int slotFor(int mode) {
		int slot = AppSettings.punchNowRoundingSlot.getValue();
		return roundingOf(mode) != 0 && slot > 1 ? slot : 1;
	}

	/**
	 * Seconds are dropped; e.g. 08:07 with slot 15 gives 08:00 (standard, down) or 08:15 (up).
	 */
	static DateTimeFormatter round(DateTimeFormatter time, int mode) {
		int minutes = time.getHour() * 60 + time.getMinute();
		int slot = slotFor(mode);
		if (slot > 1) {
			switch (roundingOf(mode)) {
				case 1: minutes = (minutes + slot / 2) / slot * slot; break;
				case 2: minutes = (minutes + slot - 1) / slot * slot; break;
				case 3: minutes = minutes / slot * slot; break;
				default: break;
			}
		}
		return DateTimeFormatter.create(time.getCategory(), 0, minutes, 0);
	}

}
