/*
 * List entry that, when clicked, opens the notes batch update dialog for the controller's filtered
 * tasks and passes its result to the controller's finish step through a callback.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.notesbatch.NotesBatchUpdateDialog;
import com.fendatix.timerecording.pro.R;

final class BatchUpdateItem extends DialogItem {

	final DayNotesListDialog dialog;
	
	BatchUpdateItem(DayNotesListDialog dialog, Context context) {
		super(dialog, context, R.string.headerNoteDay);
		this.dialog = dialog;
	}

	@Override
	public final void onClick() {
		final DayNotesController c = dialog.controller;
		final BatchUpdateCallback cb = new BatchUpdateCallback(c);
		new NotesBatchUpdateDialog(c.context, c.host, 4, c.tasks, cb);
	}

}
