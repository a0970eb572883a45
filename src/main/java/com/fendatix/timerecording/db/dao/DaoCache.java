package com.fendatix.timerecording.db.dao;

import com.fendatix.timerecording.summary.SummaryCache;

/**
 * Drops what was computed from stored stamps, so the next read sees the database.
 */
public final class DaoCache {

	public static void invalidate() {
		SummaryCache.clearCache();
	}

}
