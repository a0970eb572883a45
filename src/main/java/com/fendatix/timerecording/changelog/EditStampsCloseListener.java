/*
 * Callback run after entries change, such as after a multi-delete or a move: rebuilds the list,
 * refreshes the host screen and closes the dialog when no entries remain.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.DialogHelper;

final class EditStampsCloseListener implements ObjectCallback {

	final EditStampsDialog host;

	EditStampsCloseListener(EditStampsDialog host) {
		this.host = host;
	}

	@Override
	public final void onValue(Object ignored) {
		// rebuild list
		host.setContent(host.buildList());

		// refresh view
		com.fendatix.timerecording.util.DialogHelper.refreshQuietly(host.host);

		/*
		 * close if no more entries left
		 */
		if (host.checkBoxes.size() == 0) {
			host.dismiss();
		}
	}
}
