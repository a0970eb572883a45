/*
 * Callback that ignores its event value and rebuilds the dialog's list each time it fires.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.util.ObjectCallback;

final class RefreshListener implements ObjectCallback {

	final CategorySelectionDialog dialog;
	RefreshListener(final CategorySelectionDialog parent) {
		this.dialog = parent;
	}

	@Override
	public void onValue(final Object event) {
		dialog.rebuildList();
	}
	
}
