/*
 * Holds a duration setting as a long: a fallback parsed from the preference string, plus date
 * ranges loaded by TemporalValueCache and keyed by day index. A lookup returns the value of the
 * range that covers the day. It falls back to the preference value when temporal values are
 * globally off, when none are stored for the domain, or when no range covers the day.
 */
package com.fendatix.timerecording.temporalvalue;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.util.NumberParser;

public final class DurationCache extends TemporalValueCache {

	private long value;

	public DurationCache(final String domain) {
		super(domain);
	}

	public DurationCache(final AlarmType pref) {
		super(pref.key);
	}

	private static long parseDuration(final String str) {
		long v = 0;
		// Null, empty and "00:00" all map to 0 without parsing; a string that TimeFormat rejects
		// with NumberFormatException also yields 0.
		if (str!=null && !str.equals("") && !str.equals("00:00")) {
			try {
				v = TimeFormat.parseTime(str);
			} catch (final NumberFormatException ex) {
				// invalid input: keep 0
			}
		}
		return v;
	}

	@Override
	protected final void parseValue(final String value) {
		this.value = parseDuration(value);
	}

	@Override
	protected final int indexFor(final Category key) {
		return key.getDayIndex();
	}

	@Override
	protected final Object convertValue(final String value) {
		return parseDuration(value);
	}

	public final long getValue() {
		return value;
	}

	/**
	 * The value for the day, with the same fallback as valueFor(BookingGroup).
	 */
	public final long valueFor(final Category day) {
		// hasTemporalValues is checked first, so no database read happens while no temporal values
		// exist in any domain.
		if (NumberParser.hasTemporalValues && ensureLoaded()) {
			final Long val = (Long)valueAt(day.getDayIndex());
			if (val != null) {
				return val;
			}
		}
		return value;
	}

	public final long valueFor(final BookingGroup key) {
		long v;
		// Three cases share one fallback: the flag is off, nothing is stored for this domain, or
		// no range covers the group's day.
		if (!NumberParser.hasTemporalValues) {
			v = value;
		}
		else if (!ensureLoaded()) {
			v = value;
		}
		else {
			final Long val = (Long)valueAt(key.getKey().getDayIndex());
			v = val!=null ? val : value;
		}
		return v;
	}

}
