/*
 * Holds a float rate keyed by day index. The fallback comes from the preference string, and stored
 * ranges override it for the days they cover.
 */
package com.fendatix.timerecording.temporalvalue;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.util.NumberParser;

public final class RateCache extends TemporalValueCache {

	private float value;

	public RateCache(final AlarmType pref) {
		super(pref.key);
	}
	
	@Override
	protected final void parseValue(final String value) {
		this.value = NumberParser.parseFloat(value);
	}

	@Override
	protected final int indexFor(final Category key) {
		return key.getDayIndex();
	}

	@Override
	protected final Object convertValue(final String value) {
		return NumberParser.parseFloat(value);
	}

	public final float valueFor(final Category key) {
		float v;
		if (!NumberParser.hasTemporalValues) {
			v = value;
		}
		else if (!ensureLoaded()) {
			v = value;
		}
		else {
			// The cast to Float matches convertValue, which boxes the float returned by
			// NumberParser.parseFloat.
			final Float val = (Float)valueAt(key.getDayIndex());
			v = val!=null ? val : value;
		}
		return v;
	}
}
