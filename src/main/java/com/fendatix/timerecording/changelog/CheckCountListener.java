/*
 * Counts how many stamp checkboxes are ticked and passes the running count to the edit dialog,
 * which enables or disables its buttons from it.
 */
package com.fendatix.timerecording.changelog;

import android.widget.CompoundButton;

final class CheckCountListener implements CompoundButton.OnCheckedChangeListener {

	final EditStampsDialog parent;
	int currentCount = 0;

	CheckCountListener(EditStampsDialog parent) {
		this.parent = parent;
	}

	@Override
	public final synchronized void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		currentCount += (isChecked ? 1 : -1);
		parent.updateButtons(currentCount);
	}
}
