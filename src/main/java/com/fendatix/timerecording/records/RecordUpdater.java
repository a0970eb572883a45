package com.fendatix.timerecording.records;

import com.fendatix.timerecording.db.dao.DaoCache;
import com.fendatix.timerecording.filter.Filter;

/**
 * The stamps of a range changed: the totals computed from stored stamps are dropped, so the next
 * read computes them from the database.
 */
public final class RecordUpdater {

	public static void update(Filter range) {
		DaoCache.invalidate();
	}
}
