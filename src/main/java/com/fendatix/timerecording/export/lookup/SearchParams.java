package com.fendatix.timerecording.export.lookup;

import com.fendatix.timerecording.changelog.common.base.SearchHost;
import com.fendatix.timerecording.prefs.PrefValue;

/**
 * The task filter of a search, in the two values TaskFilter takes: the task id (from) and the
 * category mode (to). Without a preset task every task matches.
 */
public final class SearchParams {

	public final SearchHost host;
	public final PrefValue from;
	public final PrefValue to;

	public SearchParams(SearchHost host, PrefValue taskId) {
		this.host = host;
		this.from = taskId != null ? taskId : new PrefValue("0");
		this.to = new PrefValue("0");
	}

}
