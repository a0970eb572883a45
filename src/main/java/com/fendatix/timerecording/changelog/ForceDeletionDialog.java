/*
 * Cleanup dialog for deleting categories that have been unused for the chosen number of months,
 * with an extra panel above the list. The panel's comment is saved before the delete task starts.
 * The panel then handles each selected category id in applyItem.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.CategoryDeletePanel;
import com.fendatix.timerecording.util.DimenUtil;

public final class ForceDeletionDialog extends CleanupDialog {

	private CategoryDeletePanel checkActionView;

	public ForceDeletionDialog(Context ctx) {
		super(ctx);
		this.titleRes = R.string.commonForceDeletion;
		this.buttonRes = R.string.commonDelete;
		this.actionRes = R.string.commonDelete;
	}
	@Override
	protected String[] getItems() {
		// The result depends on the months filter, so the list is fetched again each time the
		// spinner changes.
		return DbFacade.statsStore.getUnusedIds(getSelectedMonths());
	}
	@Override
	public void addContent(LinearLayout dialogContainer) {
		dialogContainer.addView(TextViewFactory.createHeader(ctx,R.string.headerCheckAction));
		this.checkActionView = new CategoryDeletePanel(ctx);
		// The view is built once in onCreate and reused by onBeforeAction and applyItem, which
		// need it to exist first.
		View v = this.checkActionView.buildView(0);
		DimenUtil.setPadding(v, 0, 8, 0, 8);
		dialogContainer.addView(v);

	}
	@Override
	public void onBeforeAction() {
		// CategoryConfirm calls this before starting the task, so the comment is stored before any
		// applyItem call.
		this.checkActionView.saveComment();
	}
	@Override
	protected void applyItem(int categoryId) {
		this.checkActionView.changeCategory(categoryId);
	}

}
