package com.fendatix.timerecording.changelog.config;

import com.fendatix.timerecording.prefs.store.PrefKey;
import com.fendatix.timerecording.timepicker.TimePickerStyles;

/**
 * How times are entered: whether seconds count (otherwise times and durations keep whole minutes)
 * and whether the picker shows spinners.
 */
public final class TimeSettings {

	private static final PrefKey seconds = new PrefKey("TimeFormat.seconds", 0);

	public static boolean useSeconds() {
		return seconds.isEnabled();
	}

	public static boolean useSpinners() {
		return TimePickerStyles.isSpinnerStyle();
	}

}
