/*
 * Receives a formatted broadcast time and forwards a punch event as a new intent to
 * PublicServiceDispatcher. The new intent keeps the original action and extras. It adds punch
 * extras built from the record's filter start, the broadcast time, the mode and the action string.
 */
package com.fendatix.timerecording;

import android.content.Intent;
import android.os.Bundle;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.actions.PublicServiceDispatcher;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.notification.PunchIntents;
import com.fendatix.timerecording.util.breaks.FormatterCallback;

final class DispatchCallback implements FormatterCallback {
    final DispatcherActivity activity;
    final Intent intent;
    final PunchRecord record;
    final int mode;
    final String action;

    DispatchCallback(DispatcherActivity activity, Intent intent, PunchRecord record, int mode, String action) {
        this.activity = activity;
        this.intent = intent;
        this.record = record;
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void onResult(DateTimeFormatter broadcastTime) {
        Intent x = new Intent(intent.getAction());
        Bundle bx = PunchIntents.createPunchExtras(record.filter.start, broadcastTime, mode, action);
        x.putExtras(intent.getExtras()); // include original extras
        // Added after the original extras, so for any key present in both, the punch value
        // replaces the original one.
        x.putExtras(bx); // enrich with headers
        new PublicServiceDispatcher(activity.context, null, x);
    }
}
