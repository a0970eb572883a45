/*
 * Menu dialog for the day-notes batch flow, titled with the batch-update and day-note strings
 * joined by a bar.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogLine;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.pro.R;

final class DayNotesListDialog extends ListDialog {

	final DayNotesController controller; 
	
	DayNotesListDialog(DayNotesController controller, Context context) {
		super(context);
		this.controller = controller;
	}

	@Override
	public final String getTitle() {
		return context.getString(R.string.commonBatchUpdate) + " | " + context.getString(R.string.headerNoteDay);
	}
	
	/**
	 * Creates, in this order, the entry count header, a batch-update section with its item and a
	 * delete section with its item; each gets this dialog and none is kept here.
	 */
	@Override
	public final void addItems() {
		
		new EntryCountView(this);
		
		new DialogLine(this, R.string.commonBatchUpdate);
		new BatchUpdateItem(this, context);
		
		new DialogLine(this, R.string.commonDelete);
		new DeleteDayNotesItem(this, context);

	}
	
}
