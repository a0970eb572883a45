/*
 * Callback given to BatchUpdate: the received value is ignored and the dialog's search is rerun
 * with nothing chained after it.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.util.ObjectCallback;

final class WorkUnitsBatchListener implements ObjectCallback {

	final SearchDialog dialog;

	WorkUnitsBatchListener(SearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onValue(Object value) {
		dialog.runSearchThen(null);
	}

}
