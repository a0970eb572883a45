/*
 * Holds the shared factory in a static field, chosen once when the class loads:
 * ChannelNotificationFactory if BuildFlags.channelsSupported, otherwise BasicNotificationFactory.
 */
package com.fendatix.timerecording.notification;

import android.app.Notification;
import android.content.Context;

import com.fendatix.timerecording.util.BuildFlags;

public abstract class NotificationFactory {

    public static NotificationFactory instance;
    static {
        if (BuildFlags.channelsSupported) {
            instance = new ChannelNotificationFactory();
        } else {
            instance = new BasicNotificationFactory();
        }
    }

    public abstract Notification buildNotification(Context context, int notificationType, NotificationParams params, boolean allowDismiss);

}
