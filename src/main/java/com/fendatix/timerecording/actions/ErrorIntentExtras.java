/*
 * Packs an error description into a Bundle stored under one notification extra key of the given
 * Intent, for ShowErrorActivity to read back. The stack text is empty when no throwable is given,
 * and the four-argument form passes zero as the detail id.
 */
package com.fendatix.timerecording.actions;

import android.content.Intent;
import android.os.Bundle;

import com.fendatix.generic.exception.ExceptionUtil;

/*
 * error message, shown by ShowErrorActivity.java
 */
public final class ErrorIntentExtras {

    public static void putErrorExtras(Intent intent, String msg, Throwable exception, int errorId) {
        ErrorIntentExtras.putErrorExtras(intent, msg, exception, errorId, 0);
    }

    public static void putErrorExtras(Intent intent, String msg, Throwable exception, int errorId, int additionalMsg) {

        Bundle extras = new Bundle();
        extras.putString("msg", msg);
        extras.putString("stack", exception != null ? ExceptionUtil.stackTraceOf(exception) : "");
        extras.putInt("errorId", errorId);
        extras.putInt("detailId", additionalMsg);
        // All four values travel inside this single nested Bundle, so the reader has to fetch the
        // Bundle under this key before it can read msg, stack, errorId or detailId.
        intent.putExtra("com.fendatix.timerecording.pubServices.NOTIFICATION", extras);

    }


}
