/*
 * Keeps the task list dialog in step with the task editor: each editor change reloads the list,
 * then forwards the change to an optional outer tracker.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.db.model.CalendarInfo;

final class CategoryChangeListener extends ChangeTracker {
	final CategoryListDialog dialog;
	final ChangeTracker delegate;
	CategoryChangeListener (CategoryListDialog dialog, ChangeTracker delegate) {
		this.dialog = dialog;
		this.delegate = delegate;
	}
	@Override
	public void onChanged(CalendarInfo info) {
		dialog.onReload();
		if (delegate!=null) delegate.markChanged(info);
	}
}
