/*
 * Callback given to DayNotesController: the incoming value is ignored and the dialog's search is
 * rerun with no follow-up.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.util.ObjectCallback;

final class DayNotesBatchListener implements ObjectCallback {

	final SearchDialog dialog;

	DayNotesBatchListener(SearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onValue(Object value) {
		dialog.runSearchThen(null);
	}

}
