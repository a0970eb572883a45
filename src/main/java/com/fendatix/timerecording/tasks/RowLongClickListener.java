/*
 * Starts delete confirmation for a long-pressed row's task, using the dialog's context and outer
 * change tracker. The RowMenuAction repaints the list when executed.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.util.breaks.LongClickListenerBase;

final class RowLongClickListener extends LongClickListenerBase {

	final CategoryRowBuilder builder;
	final CategoryListDialog dialog;
	
	RowLongClickListener(CategoryRowBuilder builder, CategoryListDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void handleLongClick(View v) {
		CalendarInfo info = (CalendarInfo) v.getTag();
		new RowMenuAction(this,info).confirmDelete(builder.dialog.context, builder.dialog.callback);
	}
}
