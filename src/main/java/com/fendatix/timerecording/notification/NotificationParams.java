/*
 * Mutable bundle of settings read by BasicNotificationFactory.buildNotification: texts, icon,
 * dismiss and tap behaviour, which buttons to show, custom actions, extras and channel spec.
 */
package com.fendatix.timerecording.notification;

import android.app.PendingIntent;
import android.os.Bundle;

import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;

public final class NotificationParams {

    public NotificationParams(String tickerText, long when) {
        this.ticker = tickerText;
        this.when = when;
        this.ongoing = false;
        // The title starts equal to the ticker text and has no setter.
        this.title = tickerText;
    }

    public NotificationParams(String ticker) {
        this(ticker, System.currentTimeMillis());
    }


    /**
     * A raw list whose elements buildNotification casts to NotificationAction.
     */
    public ArrayList actions;

    public int icon = R.drawable.app_icon_notification_l5;

    public String ticker;

    private String title;

    public long when;
    public boolean ongoing;

    public boolean autoCancel;
    /**
     * Kept in the notification bar when tapped.
     */
    public boolean persistent;
    public boolean showCheckOut;
    public boolean showCheckIn;
    public boolean switchTask;

    public boolean noContentIntent;
    public PendingIntent contentIntent;

    public Bundle extras;
    public NotificationChannelSpec channelSpec;

    // will be inited by this factory, not part of the generic parameters
    public int notificationId;

    /**
     * Zero means no override, and the icon field is used.
     */
    public int iconOverride;

    /**
     * Either request also turns on the switch-task button only when the task feature is enabled; a
     * later call overwrites switchTask.
     */
    public final void requestCheckOut() {
        showCheckOut = true;
        switchTask = TaskHelper.isFeatureEnabled();
    }
    public final void requestCheckIn() {
        showCheckIn = true;
        switchTask = TaskHelper.isFeatureEnabled();
    }

    public final String getTitle() {
        // The title is trimmed on every read, and null stays null.
        return title != null ? title.trim() : null;
    }

    public final void addAction(NotificationAction action) {
        // The list is created on the first addAction call.
        if (actions == null) {
            actions = new ArrayList();
        }
        actions.add(action);
    }

}
