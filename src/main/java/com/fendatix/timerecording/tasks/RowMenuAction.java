/*
 * A delete action bound to a table row, whose execute reloads the task list dialog.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.db.model.CalendarInfo;

final class RowMenuAction extends TaskDeleteAction {
	final RowLongClickListener outer;
	RowMenuAction(RowLongClickListener outer, CalendarInfo info) {
		super(info);
		this.outer = outer;
	}
	@Override
	public void execute() {
		outer.builder.dialog.onReload();
	}
}
