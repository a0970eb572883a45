/*
 * Callback for the notes batch dialog that, on any value, calls finish on the owner's save
 * controller.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.util.ObjectCallback;

final class RefreshCallback implements ObjectCallback {

    final BatchUpdate owner;

    RefreshCallback(BatchUpdate owner) {
        this.owner=owner;
    }

    @Override
    public void onValue(Object object) {
        owner.executor.finish();
    }
}
