/*
 * Menu action that forwards its notification id to the given callback when the test-notification
 * item is chosen.
 */
package com.fendatix.timerecording.notification;

import com.fendatix.timerecording.util.MenuAction;
import com.fendatix.timerecording.util.VarargsCallback;

final class TestNotificationCallback implements MenuAction {
    final VarargsCallback callback;
    final int notificationId;
    TestNotificationCallback(VarargsCallback callback, int notificationId) {
        this.callback = callback;
        this.notificationId = notificationId;
    }
    @Override
    public final void perform() {
        callback.onValues(notificationId);
    }
}
