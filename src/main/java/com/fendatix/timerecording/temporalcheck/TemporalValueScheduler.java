/*
 * Decides, for a given filter, whether cached per-record values should be recomputed or
 * invalidated, and starts the matching worker for each case. Every entry point first requires that
 * the filter is the main view or today's view through isActive. The single-record paths also
 * require, through isPending, that the record has no cached value yet. Work starts as a side
 * effect of constructing ItemRefresher, ItemUpdater, CacheInvalidator or TextNotifier, and nothing
 * is returned to the caller.
 */
package com.fendatix.timerecording.temporalcheck;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.CachedRecord;
import com.fendatix.timerecording.db.model.DayRecord;
import com.fendatix.timerecording.db.model.EventNotes;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.UnitRecord;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.db.query.WorkUnitQuery;
import com.fendatix.timerecording.filter.Filter;

public final class TemporalValueScheduler {

	private static boolean isActive(final Filter filter) {
		return filter.isMain() || filter.isToday();
	}

	/**
	 * True only for an active filter and a record whose cached value is still null, so records
	 * that already carry a value are skipped.
	 */
	private static boolean isPending(final Filter filter, final CachedRecord item) {
		return isActive(filter) && item.getCachedValue() == null;
	}

	public static void schedule(final Filter filter, final DateTimeFormatter formatter, final TimeStamp item) {
		if (isPending(filter, item)) {
			new ItemRefresher(item, formatter);
		}
	}

	public static void schedule(final Filter filter, final DayRecord item, final DateTimeFormatter formatter) {
		if (isPending(filter, item)) {
			new ItemUpdater(item, formatter);
		}
	}

	public static void invalidateAll(final Filter filter) {
		if (isActive(filter)) {
			final WorkUnit[] units = DbTasks.getWorkUnits(filter);
			// A null unit array gives a start index of -1, so the loop below runs zero times;
			// otherwise units are visited from the last to the first.
			int i=units!=null ? units.length : 0;
			--i;
			for (;i>=0; --i) {
				new CacheInvalidator(filter, units[i]);
			}
		}
	}

	public static void invalidateOne(final Filter filter, final UnitRecord item) {
		if (isPending(filter, item)) {
			// The unit is looked up by the filter start and the record's two keys; when no unit
			// matches, nothing is invalidated.
			final WorkUnit unit =
					WorkUnitQuery.find(filter.start, item.firstKey, item.secondKey);
			if (unit!=null) {
				new CacheInvalidator(filter, unit);
			}
		}
	}

	public static void notifyText(final Filter filter, final Category key) {
		if (isActive(filter)) {
			final EventNotes[] data = DbFacade.noteStore.list(filter);
			// Only the first note in the list is used, and only when its text is non-empty.
			if (data!=null && data.length>0 && StringUtils.isNotEmpty(data[0].text)) {
				new TextNotifier(key, data[0].text);
			}
		}
	}

}
