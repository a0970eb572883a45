/*
 * Confirm button for the new-time dialog. It closes the dialog, then either applies the task
 * already chosen to the booking segment and refreshes the host, or opens the task picker for that
 * segment when no task has been chosen yet.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.tasks.TaskPickerDialog;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ConfirmEntryClickListener extends ClickListenerBase {
    
    final NewTimeDialogTask task;
    final BookingSegment segment;
    
    ConfirmEntryClickListener(NewTimeDialogTask task, BookingSegment segment) {
        super();
        this.task = task;
        this.segment = segment;
    }

    @Override
    public void handleClick(View v) {
        // Dismissing first removes the dialog before the picker or the refresh runs.
        task.dismiss();
        // taskId is an Integer, and null means no task has been picked in the dialog.
        if ( task.taskId != null ) {
            ColorApplier.apply( task.controller.context, task.controller.task, segment, task.taskId );
            TimeEditController.refreshHost( task.controller.host );
        }
        else {
            TaskPickerDialog.show( task.controller.host, segment );
        }
    }
}
