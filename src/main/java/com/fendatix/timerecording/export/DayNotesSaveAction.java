/*
 * Batch action that deletes the stored day note for each filtered task's date, one delete call per
 * task.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.filter.TaskRef;

final class DayNotesSaveAction implements BatchAction {

	final DayNotesController owner;
	
	DayNotesSaveAction(DayNotesController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void execute() {
		for (final TaskRef task : owner.tasks ) {
			DbFacade.noteStore.delete(task.getDate());
		}
	}

}
