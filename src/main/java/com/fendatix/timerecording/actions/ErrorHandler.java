/*
 * Turns messages posted by the storage-check thread into user error reports on this handler's own
 * thread. Message what 2 carries a Throwable, and what 3 signals unavailable storage.
 */
package com.fendatix.timerecording.actions;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ErrorReporter;

/**
 * Reports the errors posted by {@link SdCardCheckTask}.
 */
final class ErrorHandler extends Handler {

    final Context context;

    ErrorHandler(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            Throwable e = (Throwable) msg.obj;
            // Falls back to toString when the exception has no message, so the brackets always
            // show some text.
            String rawMsg = e.getMessage() != null ? e.getMessage() : e.toString();
            String detailMsg = context.getString(R.string.err25) + " (" + rawMsg + ")";
            ErrorReporter.report(context, detailMsg, 0, e);
        }
        if (msg.what == 3) {
            String msg2 = context.getString(R.string.errorSdCardUnavailable);
            ErrorReporter.report(context, msg2, 0, null);
        }
    }

}
