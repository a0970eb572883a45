/*
 * Opens the task editor for a tapped table row. The CalendarInfo comes from the row tag that
 * CategoryRowBuilder set, so every row must carry one.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class RowClickListener extends ClickListenerBase {

	final CategoryRowBuilder builder;
	final CategoryListDialog dialog;
	
	RowClickListener(CategoryRowBuilder builder, ClickTarget clickTarget, CategoryListDialog dialog) {
		super(clickTarget);
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void handleClick(View v) {
		CalendarInfo infoCopy = (CalendarInfo) v.getTag();
		// The builder's dialog is the same dialog this listener also holds.
		this.builder.dialog.openEditor(infoCopy);
	}
}
