/*
 * Search button handler: each click rereads the result-type checkboxes through runSearchThen and
 * reruns the search with no follow-up.
 */
package com.fendatix.timerecording.export;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class SearchClickListener extends ClickListenerBase {
	final SearchDialog dialog;
	SearchClickListener(SearchDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void handleClick(View v) {
		dialog.runSearchThen(null);
	}
}
