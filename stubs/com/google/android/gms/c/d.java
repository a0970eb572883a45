/*
 * Stand-in for Play services' OnSuccessListener (ProGuard name c.d), which no registry serves.
 * See com.google.android.gms.location.k for what the location stand-in does.
 */
package com.google.android.gms.c;

public interface d {

    /** Called on the main thread with the task's result. */
    void a(Object result);
}
