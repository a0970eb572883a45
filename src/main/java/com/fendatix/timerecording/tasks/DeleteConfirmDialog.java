/*
 * Asks the user to confirm deleting a task and names the task in the message. On OK it hands over
 * to CategoryDeleteDialog when ColorApplier reports the task id as used. Otherwise it runs
 * DeleteTaskCallback to delete the task directly.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.changelog.OkCancelDialog;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.pro.R;

final class DeleteConfirmDialog extends OkCancelDialog {

	final TaskDeleteAction owner;
	final Context context;
	final TaskDeleteAction action;
	final ChangeTracker callback;

	DeleteConfirmDialog(TaskDeleteAction owner, Context parent, String title, Context context, TaskDeleteAction action, ChangeTracker callback ) {
		this.owner = owner;
		this.context = context;
		this.action = action;
		this.callback = callback;
		super(parent, title);
	}

	@Override
    public final CharSequence getMessage() {
        // Without a positive id and a task object there is no message text.
        if (owner.taskId > 0 && owner.task != null) {
            return context.getString(R.string.commonTask) + ":\n" + owner.task.getDisplayName();
        }
        return null;
	}

	@Override
    public final void onButton1() {
        // The same action and change tracker go to either path, so both end by running the
        // action's execute.
        if (ColorApplier.isUsed(owner.taskId)) {
            new CategoryDeleteDialog(context, action, callback).showCloseDialog();
        } else {
            new DeleteTaskCallback(this, context);
        }
	}
}
