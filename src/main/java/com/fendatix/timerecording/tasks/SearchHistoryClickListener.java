/*
 * Click handler for the history arrow of QuickSearchBar. It opens the history list anchored at the
 * clicked view, passing the bar's input field and its "Tasks.quickSearch.hist" SearchHistory to
 * DialogActions.showHistory.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.DialogActions;

final class SearchHistoryClickListener extends ClickListenerBase {
	final QuickSearchBar bar;
	final Context context;

	SearchHistoryClickListener(QuickSearchBar bar, Context context) {
		this.bar = bar;
		this.context = context;
	}

	@Override
	public final void handleClick(View view) {
		DialogActions.showHistory(context, view, bar.input, bar.history, null);
	}

}
