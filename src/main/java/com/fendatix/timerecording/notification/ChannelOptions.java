/*
 * Settings applied when a notification channel is first created: default importance, badge shown,
 * no vibration and no lights unless changed.
 */
package com.fendatix.timerecording.notification;

import android.annotation.TargetApi;
import android.app.NotificationManager;

@TargetApi(26)
public final class ChannelOptions {
    @SuppressWarnings("WeakerAccess")
    protected ChannelOptions() {
    }
    int importance = NotificationManager.IMPORTANCE_DEFAULT;
    boolean vibrate = false;
    boolean showBadge = true;
    boolean lights = false;
    /**
     * true gives IMPORTANCE_DEFAULT and false gives IMPORTANCE_LOW.
     */
    final void setImportance(boolean showNotification) {
        importance = !showNotification ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT;
    }
}
