/*
 * Stand-in for Play services' Task (ProGuard name c.f), which no registry serves. The location
 * stand-in completes it; listeners run on the main thread, also when added after completion.
 */
package com.google.android.gms.c;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class f {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<d> successListeners = new ArrayList<>();
    private final List<c> failureListeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** addOnFailureListener */
    public synchronized f a(c listener) {
        failureListeners.add(listener);
        if (complete) {
            dispatch();
        }
        return this;
    }

    /** addOnSuccessListener */
    public synchronized f a(d listener) {
        successListeners.add(listener);
        if (complete) {
            dispatch();
        }
        return this;
    }

    public synchronized void setResult(Object result) {
        this.result = result;
        this.complete = true;
        dispatch();
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        this.complete = true;
        dispatch();
    }

    /** Hands the outcome to the listeners added so far, each once, on the main thread. */
    private void dispatch() {
        final List<d> successes = exception == null ? new ArrayList<>(successListeners) : new ArrayList<d>();
        final List<c> failures = exception != null ? new ArrayList<>(failureListeners) : new ArrayList<c>();
        successListeners.clear();
        failureListeners.clear();
        final Object value = result;
        final Exception error = exception;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (d listener : successes) {
                    listener.a(value);
                }
                for (c listener : failures) {
                    listener.a(error);
                }
            }
        });
    }
}
