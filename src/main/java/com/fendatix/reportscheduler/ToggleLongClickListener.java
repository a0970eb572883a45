/*
 * On a long click of a row's header label, opens a text editor preset with the row's current name.
 * The entered text is saved through ExportCallbackListener.
 */
package com.fendatix.reportscheduler;

import android.view.View;

import com.fendatix.reportscheduler.alarm.ReminderEditDialog;

final class ToggleLongClickListener implements View.OnLongClickListener {

	final ReminderToggleView view;

	ToggleLongClickListener(ReminderToggleView view) {
		this.view = view;
	}

	@Override
	public final boolean onLongClick(View v) {
		
		ExportCallbackListener listener = new ExportCallbackListener(this);
		ReminderEditDialog.showTextEditor(
			view.row.context,
			view.row.getInstanceName(view.row.reminderId),
			listener);
		
		// Returning true consumes the long click, so Android does not also fire the label's click
		// listener.
		return true;
	}

}
