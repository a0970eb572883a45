/*
 * Parses a stored time string into public hour, minute and step fields, and writes them back as a
 * time string, as a string with the step, or as total minutes.
 */
package com.fendatix.timerecording.timepicker;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.editdialog.FieldHolder;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.store.TimeFormat;

/**
 * enriched time with minute steps 
 * 
 * store format examples:
 * - stored without step: "10:15" 
 * - stored with step:    "10:15/5"
 *   ( hh:mm/step )
 * 	
 */
public class HourMinuteValue {

	public int hour;
	public int minute;
	public int step;

	public HourMinuteValue(PrefValue pref) {
		this(pref.getValue());
	}
	
	public HourMinuteValue(FieldHolder h) {
		this(h.field.getValue());
	}
	
	public HourMinuteValue(String arg) {
		// Blank input gives 00:00 with step 0. A string without "/" takes defaultStep, which
		// subclasses may override.
		if (!StringUtils.isNotBlank(arg)) {
			parseTime("00:00");
			step = 0;
		} else if (arg.contains("/")) {
			String parts[] = StringUtils.split(arg, "/");
			parseTime(parts[0]);
			// Example: "10:15/5" gives hour 10, minute 15 and step 5, and toFullString writes
			// "10:15/5" back.
			step = StringUtils.toInt(parts[1]);
		} else {
			parseTime(arg);
			step = defaultStep();
		}
	}
	
	private void parseTime(String arg) {
		int hhmm[] = TimeFormat.parse(arg);
		hour = hhmm[0];
		minute = hhmm[1];
	}
	
	public int defaultStep() {
		return TimePickerConstants.NO_INCREMENT;
	}
	
	public final String toTimeString() {
		return TimeFormat.format(hour, minute);
	}
	
	public final String toFullString() {
		return toTimeString() + "/" + step;
	}
	
	public final void setValues(int hh, int mm, int ss) {
		hour = hh;
		minute = mm;
		step = ss;
	}
	
	public final int toMinutes() {
		// Example: 10:15 gives 10*60+15 = 615. There is no range check, so values count as parsed.
		return hour*60 + minute;
	}

	
}
