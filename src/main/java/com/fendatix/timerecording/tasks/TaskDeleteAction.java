/*
 * Holds the task to delete and its id, which is zero when no task is given. confirmDelete opens
 * the confirmation dialog only for a positive id. Subclasses supply execute, which runs once the
 * delete has gone through.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

public abstract class TaskDeleteAction {

	public final int taskId;

	final CalendarInfo task;

	public TaskDeleteAction(CalendarInfo ai){
		this.taskId = (ai!=null) ? ai.id : 0;
		this.task = ai;
	}

	public final void confirmDelete(final Context context, ChangeTracker callback) {
		if(taskId>0){
			// This object is passed twice, as the owner and as the action to run.
			new DeleteConfirmDialog(this, context, DimenUtil.getString(R.string.commonDelete), context, this, callback);
		}
	}

	public abstract void execute();

}
