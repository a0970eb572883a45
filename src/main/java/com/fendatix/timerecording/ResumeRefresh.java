/*
 * Callback that ignores the value it receives and refreshes the dispatcher's task state.
 */
package com.fendatix.timerecording;

import com.fendatix.timerecording.actions.PublicServiceDispatcher;
import com.fendatix.timerecording.util.ObjectCallback;

final class ResumeRefresh implements ObjectCallback {
    @Override
    public void onValue(Object value) {
        PublicServiceDispatcher.refreshTaskState();
    }
}
