/*
 * Background step of force deletion, started by ForceDeleteOptionsDialog. On failure,
 * ErrorReporter shows the error and nothing is marked changed.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

/**
 * Moves the children in the background, deletes the task and reloads categories. The delete
 * action itself runs afterwards in onComplete.
 */
final class ForceDeleteTask extends AsyncTaskBase {
	final CategoryDeleteDialog owner;
	final CategoryDeletePanel choice;
	ForceDeleteTask(CategoryDeleteDialog ref, Context context, CategoryDeletePanel choice) {
		super(context);
		this.owner = ref;
		this.choice = choice;
	}
	@Override
	public final Object runInBackground() {
		// Children are moved off the id before its row is deleted, and the category cache is
		// reloaded afterwards so that it reflects both steps.
		choice.changeCategory(owner.childCount);
		DbFacade.statsStore.delete(owner.childCount);
		TaskHelper.reloadCategories();
		return null;
	}
	@Override
	public final void onError(Throwable e) {
		ErrorReporter.showWithMessage(owner.context, e, "Error on 'force deletion'");
	}
	@Override
	public final void onSuccess(Object result) {
		// Runs only after the background work succeeded. markChanged raises the tracker's count,
		// so a later cancel of the editor still calls onDismissed.
		owner.category.execute();
		owner.changeTracker.markChanged(null);
		UiHelper.showDoneToast(owner.context, R.string.commonForceDeletion);
	}
}
