/*
 * Completion callback for the minimum break launcher. It drops the value it receives and runs the
 * owning click listener's callback with no arguments.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.util.ObjectCallback;

final class SaveCompletionListener implements ObjectCallback {

    final SaveAndRefreshClickListener owner;

    SaveCompletionListener(SaveAndRefreshClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onValue(Object param) {
        owner.callback.onValues();
    }
}
