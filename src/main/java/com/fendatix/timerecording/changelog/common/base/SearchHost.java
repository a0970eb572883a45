package com.fendatix.timerecording.changelog.common.base;

import android.widget.ScrollView;

/**
 * A dialog that shows search results: it runs its search again on request and scrolls its
 * results in one panel.
 */
public interface SearchHost {

	/** Runs the search; r, when not null, runs once the results are shown. */
	void onSearch(Runnable r);

	ScrollView getScrollPanel();

}
