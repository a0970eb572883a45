/*
 * Reports an import's outcome through a broadcast's result extras instead of a dialog, always
 * setting a STATUS key and, depending on the outcome, adding ERRORS or INFO text.
 */
package com.fendatix.timerecording.importexport;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.fendatix.timerecording.tasks.TaskHelper;

import java.util.ArrayList;

final class BroadcastCallback implements ImportCallback {

    final BroadcastReceiver receiver;
    final Context context;

    BroadcastCallback(BroadcastReceiver broadcastListener, Context ctx) {
        receiver = broadcastListener;
        context = ctx;
    }

    private void putResult(String key, String value) {
        // getResultExtras(true) creates the result bundle when none exists yet, so every outcome
        // has a bundle to write into.
        receiver.getResultExtras(true).putString(key, value);
    }

    @Override
    public final void onError(StringBuilder b) {
        putResult("STATUS", "ERROR");
        putResult("ERRORS", b.toString());
    }

    @Override
    public final void onEmpty() {
        putResult("STATUS", "NOTHING TO IMPORT");
    }

    @Override
    public final void onImport(ArrayList out, int mode, ArrayList tasks2Delete) {
        // Saves at once, with no confirmation or backup step; the INFO text reports mode 2 as
        // MERGE and any other mode as FULL.
        TaskHelper.saveCategories(context, out, tasks2Delete, mode);
        putResult("STATUS", "OK");
        putResult("INFO",
            "IMPORT_MODE="+((mode==2) ? "MERGE" : "FULL")+
                ", NUM_TASKS="+out.size()+
                ", NUM_DELETIONS_IF_MERGE="+tasks2Delete.size());
    }
}
