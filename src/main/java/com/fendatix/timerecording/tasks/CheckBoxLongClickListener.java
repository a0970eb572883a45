/*
 * Routes a long click on a task check box to the owning dialog, passing the view id, which
 * TaskCheckBoxList sets to the task id; the owner's result tells whether the click was consumed.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase2;

final class CheckBoxLongClickListener extends ClickListenerBase2 {

    final TaskSelectionDialog owner;

    CheckBoxLongClickListener(TaskSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClicked(View view) {
        return owner.handleLongClick(view.getId());
    }
}
