/*
 * Click handler for the time label of a NewTimeDialogTask. It opens a time-entry dialog preset to
 * the dialog's current timeslot, and TimeSetListener writes the picked time back into that same
 * dialog.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.View;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class EditTimeClickListener extends ClickListenerBase {

    final NewTimeDialogTask newTimeDialogTask;

    EditTimeClickListener(NewTimeDialogTask newTimeDialogTask) {
        this.newTimeDialogTask = newTimeDialogTask;
    }

    @Override
    public final void handleClick(View arg0) {
        // Reads the slot at click time, so a time changed by an earlier pick is what the picker
        // opens with.
        DateTimeFormatter dateTime = newTimeDialogTask.timeslot;
        Context context = newTimeDialogTask.controller.context;
        TimeEditHost host = newTimeDialogTask.controller.host;
        MessageDialogs.createDataDialog(context,host, dateTime).showDialog(new TimeSetListener(newTimeDialogTask), R.string.editSetNewTime);
    }

}
