/*
 * Base class for settings whose value can vary by date range. A subclass keeps a fallback filled
 * by load() from the preference string and supplies indexFor and convertValue. ensureLoaded reads
 * the domain's stored rows once into CachedRange objects, and valueAt searches them. invalidate
 * forces the next ensureLoaded to read again; SaveTask calls it on the caches returned by all()
 * after writing a domain.
 */
package com.fendatix.timerecording.temporalvalue;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.targets.TargetRegistry;
import com.fendatix.timerecording.util.NumberParser;

import java.util.ArrayList;
import java.util.List;

public abstract class TemporalValueCache {

	protected final String domain;
	
	private CachedRange[] ranges;
	private int state; // 0=needs loading, 1=loaded, -1=no stored values
	
	protected TemporalValueCache(final String domain) {
		this.domain = domain;
	}
	
	public final void load() {
		parseValue(PrefReader.getString(domain, ""));
	}

	public final boolean ensureLoaded() {
		if (state==-1) {
			// nothing to do
		}
		else if (state==0) {
			// Descending order puts the range with the latest start first, and valueAt depends on
			// that order to stop early.
			final List<TemporalValue> list = TemporalValueDao.instance.listByDomain(domain, "DESC");
			// An empty domain is remembered as -1 and is not queried again until invalidate resets
			// the state to 0.
			state = CollectionUtils.isNotEmpty(list) ? 1 : -1;
			if (state==1) {
				final CachedRange[] ranges = new CachedRange[list.size()];
				for (int i=0; i<list.size(); i++) {
					final TemporalValue item = list.get(i);
					final CachedRange range = new CachedRange();
					range.start = indexFor(item.dateFrom);
					range.end = indexFor(item.dateTo);
					range.value = convertValue(item.value); // convert to Long or Float
					ranges[i] = range;
				}
				this.ranges = ranges;
			}
		}
		return state==1;
	}

	/**
	 * Call this only after ensureLoaded returned true, so that ranges is filled. Example with
	 * ranges 200..300 then 100..150: index 120 matches the second range; index 170 stops at the
	 * second range because 170 > 150 and returns null; index 400 stops at once.
	 */
	public final Object valueAt(int index) {
		Object val = null;
		for (CachedRange range : ranges) {
			if (index>range.end) {
				break;
			}
			else if (index >= range.start && index <= range.end) {
				val = range.value;
				break;
			}
		}
		return val;
	}

	public final void invalidate() {
		state = 0;
	}

	protected abstract void parseValue(String value);
	protected abstract int indexFor(Category key);
	protected abstract Object convertValue(String value);


	/*
	 * caches of all TemporalValue domains
	 */
	public static List<TemporalValueCache> all() {
		final List<TemporalValueCache> list = new ArrayList<TemporalValueCache>();
		list.add(NumberParser.rateCache);
		list.add(RepPeriodValues.defaultTarget);
		list.add(RepPeriodValues.evenTarget);
		list.add(RepPeriodValues.oddTarget);
		list.add(FeatureFlags.valueCache);
		list.addAll(TargetRegistry.getCaches());
		return list;
	}

}
