/*
 * Receives the task picked in the task selection dialog and opens TaskDialog to confirm assigning
 * it to the batch; dismissing the picker does nothing.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.pro.R;

final class TaskChoiceCallback implements com.fendatix.timerecording.tasks.TaskCallback {

    final BatchUpdate owner;

    TaskChoiceCallback(BatchUpdate owner) {
        this.owner=owner;
    }

    @Override
    public void onDismissed() {
        // nop
    }

    @Override
    public void onChoice(int taskIndex) {
        // The picked index is passed through unchanged to the confirmation and then to
        // ApplyStatusTask.
        new TaskDialog(
                this,
                owner.context,
                owner.buildTitle(owner.context.getString(R.string.commonTask)),
                new int[] { R.string.buttonSave, R.string.buttonCancel },
                taskIndex
        );
    }
}
