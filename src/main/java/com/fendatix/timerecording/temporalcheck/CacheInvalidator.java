package com.fendatix.timerecording.temporalcheck;

import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.summary.SummaryCache;

/**
 * Drops the summaries computed before a work unit of the filter's day changed; the stamp caches
 * follow once no write is under way.
 */
final class CacheInvalidator {

	final Filter filter;
	final WorkUnit unit;

	CacheInvalidator(final Filter filter, final WorkUnit unit) {
		this.filter = filter;
		this.unit = unit;
		SummaryCache.clearCache();
		TemporalCheck.check();
	}

}
