/*
 * Deferred scroll step posted by SearchResultCallback: it scrolls the panel vertically so that the
 * target's top edge is at the top.
 */
package com.fendatix.timerecording.export;

import android.view.View;
import android.widget.ScrollView;

final class ScrollToTargetRunnable implements Runnable {

	final SearchDialog dialog;
	final ScrollView scrollPanel;
	final View target;

	ScrollToTargetRunnable(SearchDialog dialog, ScrollView scrollPanel, View target) {
		this.dialog = dialog;
		this.scrollPanel = scrollPanel;
		this.target = target;
	}

	@Override
	public final void run() {
		// This is read when the posted task runs, not in the constructor.
		final int scrollTo = target.getTop();
		scrollPanel.scrollTo(0, scrollTo);
	}

}
