/*
 * Task picker callback that routes a chosen task id. With useActivityHost set, it opens a
 * start-task prompt on a new ActivityHost. Otherwise two reserved ids open the main screen or
 * clear the current task, and any other id switches category. Clearing and switching both go
 * through checkAndApply with a timeslot and a mode, handing over ClearTaskCallback or
 * SwitchCategoryCallback to run afterwards. Any Throwable is reported on the activity.
 */
package com.fendatix.timerecording.changelog;

import android.app.Activity;
import android.content.Intent;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.actions.PublicServiceDispatcher;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.tasks.TaskCallback;
import com.fendatix.timerecording.util.ActivityHost;

final class TaskItemCallback implements TaskCallback {
    final TimeEditController controller;
    final Activity activity;
    final boolean useActivityHost;
    final PunchRecord record;
    final DateTimeFormatter formatter;
    final PublicServiceDispatcher dispatcher;
    
    TaskItemCallback(TimeEditController controller, Activity activity, boolean useActivityHost, 
            PunchRecord record, DateTimeFormatter formatter, PublicServiceDispatcher dispatcher) {
        this.controller = controller;
        this.activity = activity;
        this.useActivityHost = useActivityHost;
        this.record = record;
        this.formatter = formatter;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onChoice(int taskId) {
        try {
            // The host flag is checked before the reserved ids, so in this branch even those
            // values go to the prompt.
            if ( useActivityHost ) {
                TimeEditHost host = new ActivityHost(activity, record);
                // A null formatter gives null text, which is passed to the prompt as it is.
                String narrow = formatter != null ? formatter.toText() : null;
                controller.showStartTaskPrompt( host, taskId, narrow );
            }
            else if ( taskId == 268435458 ) {
                // open the main screen
                Intent intent = new Intent(activity, Main.class);
                activity.startActivity(intent);
            }
            else if ( taskId == 268435457 ) {
                // clear the current task
                ChoiceCallback cb = new ClearTaskCallback( TaskItemCallback.this );
                // Clearing always takes the controller's timeslot for mode 20; the formatter field
                // plays no part here.
                DateTimeFormatter ts = controller.getTimeslotForMode(20);
                controller.checkAndApply(ts, 20, cb);
            }
            else {
                ChoiceCallback cb = new SwitchCategoryCallback(TaskItemCallback.this, taskId);
                // A supplied formatter is used first; mode 10 supplies the timeslot only when
                // there is none.
                DateTimeFormatter ts = formatter != null ? formatter : controller.getTimeslotForMode(10);
                controller.checkAndApply(ts, 10, cb);
            }
        }
        catch (Throwable t) {
            // Catching Throwable stops any failure, errors included, from leaving this callback;
            // the user sees it through ErrorReporter instead.
            ErrorReporter.show( activity, t );
        }
    }

    @Override
    public void onDismissed() {
        // TaskCallback interface
    }
}
