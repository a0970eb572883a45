package com.fendatix.timerecording.util.breaks;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.summary.SummaryCache;
import com.fendatix.timerecording.util.DialogHelper;

/**
 * Refreshes a screen after its stamps, and so its breaks, changed.
 */
public final class BreakHelper {

	public static void refresh(TimeEditHost host) {
		SummaryCache.clearCache();
		DialogHelper.refreshAfterEdit(host);
	}

}
