/*
 * List entry that, when clicked, opens the delete confirmation with save and cancel buttons;
 * confirming runs the controller's delete action.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;

final class DeleteDayNotesItem extends DialogItem {

	final DayNotesListDialog dialog;

	DeleteDayNotesItem(DayNotesListDialog dialog, Context context) {
		super(dialog, context, R.string.commonDelete);
		this.dialog = dialog;
	}

	@Override
	public final void onClick() {
		final DayNotesController c = dialog.controller;
		new DayNotesConfirmDialog(c, c.context, R.string.buttonSave,  R.string.buttonCancel);
	}
}
