/*
 * Delete action for the edit dialog whose execute step only closes the dialog; the menu passes the
 * same dialog as both owner and dialog.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.db.model.CalendarInfo;

final class CategoryQuickSave
extends TaskDeleteAction
{

	final CategoryEditDialog owner;

	final CategoryEditDialog dialog;

	CategoryQuickSave(CategoryEditDialog owner, CalendarInfo category, CategoryEditDialog dialog) {
		super(category);
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void execute() {
		this.dialog.dismiss();
	}

}
