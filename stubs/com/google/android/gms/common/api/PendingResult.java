/*
 * Stand-in for Play services' PendingResult, which no registry serves: the outcome of one call of
 * the location stand-in (a result or an exception). common.internal.az turns it into a task.
 */
package com.google.android.gms.common.api;

public final class PendingResult {

    public final Object result;
    public final Exception exception;

    private PendingResult(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static PendingResult success(Object result) {
        return new PendingResult(result, null);
    }

    public static PendingResult failure(Exception exception) {
        return new PendingResult(null, exception);
    }
}
