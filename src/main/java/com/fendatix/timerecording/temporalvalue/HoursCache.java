/*
 * Holds an hours setting as a long converted from a decimal-hours string, with the same fallback
 * rules as the other caches. Its ranges are built with DateUtil.periodIndex, so valueForIndex
 * takes an index that the caller has already computed the same way.
 */
package com.fendatix.timerecording.temporalvalue;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.util.NumberParser;

/**
 * Hours are stored as decimal numbers. Ranges are indexed with DateUtil.periodIndex, not the day
 * index.
 */
public final class HoursCache extends TemporalValueCache {

	private long value;

	public HoursCache(final String domain) {
		super(domain);
	}

	public HoursCache(final AlarmType pref) {
		super(pref.key);
	}

	private static long parseHours(final String str) {
		long v = 0;
		// A parse result of exactly 0 skips the conversion and stays 0; any other number, such as
		// 7.5, goes through TimeFormat.fromDecimalHours.
		final float hours = NumberParser.parseFloat(str);
		if (hours != 0) {
			v = TimeFormat.fromDecimalHours(hours);
		}
		return v;
	}

	@Override
	protected final void parseValue(final String value) {
		this.value = parseHours(value);
	}

	@Override
	protected final int indexFor(final Category key) {
		return DateUtil.periodIndex(key);
	}

	@Override
	protected final Object convertValue(final String value) {
		return parseHours(value);
	}

	public final long getValue() {
		return value;
	}

	/**
	 * The index must come from DateUtil.periodIndex so that it matches the range bounds.
	 */
	public final long valueForIndex(final int index) {
		long v;
		// The fallback value is used when the flag is off, when the domain has no stored rows, or
		// when no range contains the index.
		if (!NumberParser.hasTemporalValues) {
			v = value;
		}
		else if (!ensureLoaded()) {
			v = value;
		}
		else {
			final Long val = (Long)valueAt(index);
			v = val!=null ? val : value;
		}
		return v;
	}

}
