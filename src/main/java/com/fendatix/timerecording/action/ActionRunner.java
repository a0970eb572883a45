package com.fendatix.timerecording.action;

import android.content.Context;

import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.TimeEditHost;

/**
 * Runs the action of a settings row. A Throwable is shown through ErrorReporter, so a failing
 * action leaves the dialog it was started from open.
 */
public final class ActionRunner {

    public static void run(Context context, TimeEditHost host, Action action) {
        try {
            action.run(context, host);
        }
        catch (Throwable t) {
            ErrorReporter.show(context, t);
        }
    }

}
