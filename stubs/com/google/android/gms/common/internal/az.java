/*
 * Stand-in for Play services' PendingResultUtil (ProGuard name common.internal.az), which no
 * registry serves: turns a PendingResult of the location stand-in into a task.
 */
package com.google.android.gms.common.internal;

import com.google.android.gms.c.f;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.n;

public final class az {

    private az() {
    }

    /** toVoidTask */
    public static f a(PendingResult pendingResult) {
        f task = new f();
        if (pendingResult.exception != null) {
            task.setException(pendingResult.exception);
        } else {
            task.setResult(null);
        }
        return task;
    }

    /** toResponseTask: the response wraps the call's result. */
    public static f a(PendingResult pendingResult, n response) {
        f task = new f();
        if (pendingResult.exception != null) {
            task.setException(pendingResult.exception);
        } else {
            response.setResult(pendingResult.result);
            task.setResult(response);
        }
        return task;
    }
}
