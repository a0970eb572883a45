/*
 * Rebuilds the selection dialog's list whenever a task changes through an editor, sorter or
 * settings dialog opened from it. The list is rebuilt the same way whichever task changed.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.db.model.CalendarInfo;

final class CategoryUpdateListener extends ChangeTracker {
	final CategorySelectionDialog dialog;
	CategoryUpdateListener(CategorySelectionDialog dialog) {
		this.dialog=dialog;
	}
	@Override
	public final void onChanged(CalendarInfo category) {
		dialog.rebuildList();
	}
}
