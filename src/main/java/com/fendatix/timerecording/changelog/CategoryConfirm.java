/*
 * Confirmation step shown after categories are picked in a cleanup dialog. Its body shows how many
 * categories were selected. Its first button lets the owning dialog save pending input and then
 * starts the task that applies the dialog's action to each selected id.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

import java.util.ArrayList;

final class CategoryConfirm extends OkCancelDialog {

	final CleanupDialog dialog;
	final ArrayList<Integer> categoryIds;

	CategoryConfirm(CleanupDialog dialog, Context ctx, String actionText, ArrayList<Integer> categoryIds) {
		this.dialog = dialog;
		this.categoryIds = categoryIds;
		super(ctx,actionText);
	}

	/**
	 * onBeforeAction runs before the task is created, so a subclass can store its input before
	 * applyItem is called for each id.
	 */
	public void onButton1() {
		dialog.onBeforeAction();
		CategoryDeleteTask.run(dialog, dialog.ctx, categoryIds);
	}

	public View getContentView() {
		TextView v = new TextView(dialog.ctx);
		// For example, three selected ids give a bullet, the categories label, a colon and 3.
		String message = "\u2022 " + dialog.ctx.getString(R.string.commonCategories) + ": " + categoryIds.size();
		v.setText(message);
		DimenUtil.setPadding(v, 8, 8, 8, 8);
		return v;
	}

}
