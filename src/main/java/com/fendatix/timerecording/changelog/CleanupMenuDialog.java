/*
 * Menu of the three cleanup actions. Each item builds its cleanup dialog and passes it to showIn,
 * which hands over the host view and settings dialog so the action can refresh or close them
 * later. Its title bar also carries a menu for deleting all categories.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.util.breaks.DialogHelper;

final class CleanupMenuDialog extends ListDialog {

	final TimeEditHost taskData;
	final SettingsDialog filter;

	CleanupMenuDialog(Context ctx, TimeEditHost taskData, SettingsDialog filter) {
		super(ctx, 2);
		this.taskData = taskData;
		this.filter = filter;
	}
	@Override
	public String getTitle() {
		return context.getString(R.string.taskCleanupLabel);
	}

	/**
	 * Must run before show, because the later success handlers read taskData and filter from the
	 * dialog.
	 */
	void showIn(CleanupDialog dialog) {
		dialog.taskData = taskData;
		dialog.filter = filter;
		dialog.show();
	}
	@Override
	public void addItems() {
		new DeleteUnusedAction(this,context);
		new InactivateOldAction(this,context);
		new ForceDeleteAction(this,context);
	}


	@Override
	public void setupExtra() {
		CleanupMenuHandler menuHandler = new CleanupMenuHandler(this);
		DialogHelper.setupTitle(this, getTitleText(), menuHandler);
	}

}
