/*
 * Database job that calls the owning dialog's applyItem once for each selected category id, in
 * list order.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;

final class TaskDeleteLoop extends DatabaseTask {

	final CategoryDeleteTask task;
	TaskDeleteLoop(CategoryDeleteTask task, Context ctx) {
		this.task = task;
		super(ctx);
	}
	@Override
	public void run() {
		for (int categoryId : task.categoryIds) {
			task.dialog.applyItem(categoryId);
		}
	}

}
