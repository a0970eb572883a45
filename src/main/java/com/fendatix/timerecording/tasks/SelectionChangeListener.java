/*
 * Stores the filter panel's new setting on the dialog and then rebuilds the list.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.util.breaks.FilterSetting;
import com.fendatix.timerecording.util.ui.FilterPanelListener;

final class SelectionChangeListener implements FilterPanelListener {

	final CategorySelectionDialog dialog;
	
	SelectionChangeListener(final CategorySelectionDialog parent) {
		this.dialog = parent;
	}
	
	@Override
	public void onPanelChanged(final FilterSetting panel) {
		// Assigned before the rebuild because addItems reads searchPanel to filter rows.
		dialog.searchPanel = panel;
		dialog.rebuildList();
	}
}
