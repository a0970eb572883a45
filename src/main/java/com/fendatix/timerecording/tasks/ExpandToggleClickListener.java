/*
 * Handles clicks on a section header: it flips the stored "Tasks.Customer.expanded" value and
 * rebuilds the list, so buildCustomerAndTaskRows reads the new value and lays out the customer
 * section to match.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ExpandToggleClickListener extends ClickListenerBase {

	final TaskListBuilder parent;
	ExpandToggleClickListener(final TaskListBuilder parent) {
		this.parent = parent;
	}

	@Override
	public void handleClick(final View v) {
		final String key = "Tasks.Customer.expanded";

		PrefsWriter.toggleInt(key, 1);

		// refresh the list
		parent.dialog.rebuildList();
	}
}
