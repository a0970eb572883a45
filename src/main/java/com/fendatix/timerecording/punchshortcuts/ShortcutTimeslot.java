/*
 * Turns a shortcut's entries into concrete timed slots. fromShortcut reads the current time once
 * and resolves every entry against that same instant, so offsets do not add up from one entry to
 * the next. parseTime reads an entry's time text either as a minute offset or as a clock time on
 * the base day or the next day.
 */
package com.fendatix.timerecording.punchshortcuts;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.prefs.store.TimeFormat;

import java.util.ArrayList;

public final class ShortcutTimeslot {

	public int type;
	/**
	 * Holds the entry's task id, which ShortcutApplier sets on the stamp when it is positive.
	 */
	public int offset;
	public DateTimeFormatter time;

	/**
	 * parse time adjustments of the form
	 * <br/>07:38
	 * <br/>7:38
	 * <br/>07:38+1 (from form 2200 to 0200)
	 */
	public static DateTimeFormatter parseTime(String time, DateTimeFormatter old, DateTimeFormatter defaultValue) {
		if (StringUtils.isEmpty(time)||time.equals("0")) {
			return old;
		}
		// This is checked before the colon case, so a clock time is only reached when toInt yields
		// 0 for it. If toInt reads "-5" as -5, a base of 08:00 gives 07:55.
		int offset = StringUtils.toInt(time);
		if (offset != 0) {
			// minute-based offset
			return DateUtil.addMinutes(old, offset);
		}
		else if (time.contains(":")) {
			Category old2 = old.getCategory();
			if (time==null) {
				return null;
			}
			// "22:00" gives 22:00 on the base day. "02:00+1" drops the suffix and gives 02:00 on
			// the next day, with seconds set to 0.
			int dayShift = time.endsWith("+1") ? 1 : 0;
			String nowTime = dayShift>0 ? time.substring(0, time.length()-2) : time;
			int[] adjustment = TimeFormat.parse(nowTime);
			Category old3 = DateUtil.addDays(old2, dayShift);
			return DateTimeFormatter.create(old3, adjustment[0], adjustment[1], 0);
		}
		// create passes the base time as the default, so text that is neither an offset nor a
		// clock time falls back to now.
		return defaultValue;
	}

	private static ShortcutTimeslot create(DateTimeFormatter old, ShortcutEntry item, int type) {
		ShortcutTimeslot out = new ShortcutTimeslot();
		out.offset = item.taskId;
		out.type = type;
		out.time = old;
		out.time = parseTime(item.name, old, out.time);
		return out;
	}

	public static ArrayList<ShortcutTimeslot> fromShortcut(ShortcutConfig shortcutConfig) {
		ArrayList<ShortcutTimeslot> out = new ArrayList<ShortcutTimeslot>();
		DateTimeFormatter old = TimeZoneProvider.now(); // current time
		for (ShortcutEntry item:shortcutConfig.entries) {
			// Entries with any other action code produce no slot.
			if (item.action==10 || item.action==20) {
				out.add(create(old, item, item.action));
			}
			// Action 30 yields a check-out and then a check-in at the same time, in that order.
			// ShortcutApplier's same-time handling relies on this order.
			if (item.action==30) {
				out.add( create(old, item, 20) );
				out.add( create(old, item, 10) );
			}
		}
		return out;
	}

}
