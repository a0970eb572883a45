/*
 * Stand-in for Play services' OnFailureListener (ProGuard name c.c), which no registry serves.
 * See com.google.android.gms.location.k for what the location stand-in does.
 */
package com.google.android.gms.c;

public interface c {

    /** Called on the main thread when the task failed. */
    void a(Exception e);
}
