/*
 * Immutable channel id and display name, used to look up or create a notification channel.
 */
package com.fendatix.timerecording.notification;

public final class NotificationChannelSpec {
    public final String id;
    public final String name;

    public NotificationChannelSpec(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
