/*
 * handleResult calls this after a successful export copy and passes it on to imports.
 */
package com.fendatix.timerecording.saf;

interface DoneCallback {
    void onDone();
}
