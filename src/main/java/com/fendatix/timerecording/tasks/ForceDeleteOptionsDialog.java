/*
 * Force-deletion options dialog. It shows the CategoryDeletePanel built for the category id, and
 * on Delete it saves the panel's comment and starts ForceDeleteTask.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ButtonDialog2;

final class ForceDeleteOptionsDialog extends ButtonDialog2 {
	final CategoryDeleteDialog owner;
	final CategoryDeletePanel choice;
	ForceDeleteOptionsDialog(CategoryDeleteDialog owner,
			 Context context, String title, int[] buttons, CategoryDeletePanel choice) {
		this.owner = owner;
		this.choice = choice;
		super(context, title, buttons);
	}
	@Override
	public final View getContentView() {
		View panel = choice.buildView(owner.childCount);
		DimenUtil.setPadding(panel, 10,10,10,30);
		return panel;
	}
	@Override
	public final void onButton1() {
		// Picking the category that is being deleted as the target does nothing, because its
		// children would be moved onto itself.
		if (choice.getCategoryId() == owner.childCount) {
			return;
		}
		// The comment is saved on this thread, before the background task starts.
		choice.saveComment();
		new ForceDeleteTask(owner, owner.context, choice);
	}
}
