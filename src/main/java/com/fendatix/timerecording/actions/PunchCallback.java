/*
 * Callback that is handed a PublicServiceDispatcher and a PunchRecord.
 */
package com.fendatix.timerecording.actions;

public interface PunchCallback {

    void onResult(PublicServiceDispatcher caller, PunchRecord pr);

}
