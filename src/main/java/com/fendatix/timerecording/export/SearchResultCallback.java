/*
 * Handles a finished interactive search: it renders the results, calls openLookup on the date
 * tile, saves the filter controller and scrolls to the first wanted result group. It then saves
 * the sticky date, stores the list on the dialog and posts any follow-up runnable.
 */
package com.fendatix.timerecording.export;

import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;

import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;

final class SearchResultCallback implements SearchCallback {

	final SearchDialog dialog;
	final Runnable runnable;

	SearchResultCallback(SearchDialog dialog, Runnable runnable) {
		this.dialog = dialog;
		this.runnable = runnable;
	}

	@Override
	public final void onResult(ArrayList result) {
		new SearchResultBuilder(dialog, false, result);
		dialog.dateRange.openLookup(dialog.context);
		dialog.tileController.save(dialog.context);

		boolean doScroll = true;
		int groupId = 0;
		ScrollView scrollPanel = (ScrollView) dialog.findViewById(R.id.searchScrollPanel);
		// Work units win when both boxes are checked, and day notes count only if the feature is
		// enabled; with neither, no scroll is posted.
		if (dialog.searchWorkUnits) {
			groupId = R.id.searchResultGroupWorkUnits;
		}
        else if(dialog.searchDayNotes && dialog.dayNotesEnabled) {
            groupId = R.id.searchResultGroupDayNotes;
		}
        else {
            doScroll = false;
		}
		if (doScroll) {
			View target = dialog.findViewById(groupId);
			new Handler().post(new ScrollToTargetRunnable(dialog, scrollPanel, target));
		}

		dialog.stickyDate.save();
		dialog.results = result;
        if (runnable != null) {
            // Posted after the scroll task to the same thread's Looper, so it runs after the
            // scroll.
            new Handler().post(runnable);
        }
	}
}
