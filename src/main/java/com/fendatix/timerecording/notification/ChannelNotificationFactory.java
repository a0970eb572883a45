/*
 * On API 26 and later, supplies builders bound to a notification channel; the inherited
 * buildNotification then fills them as usual.
 */
package com.fendatix.timerecording.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;

@TargetApi(26)
public final class ChannelNotificationFactory extends BasicNotificationFactory {

	@SuppressWarnings("WeakerAccess")
	protected ChannelNotificationFactory() {
	}

	// notification channel specific override
	@Override
	public final Notification.Builder createBuilder(Context context, int notificationType, NotificationParams params) {
		final NotificationChannel channel;
		// A channel spec set in params takes precedence; otherwise the channel is chosen from the
		// notification type. Either way, the channel is created on first use and reused
		// afterwards.
		if (params.channelSpec!=null) {
			NotificationChannelHelper channelHelper = new NotificationChannelHelper(context, params.channelSpec);
			channel = channelHelper.getOrCreateChannel();
		} else {
			NotificationChannelHelper channelHelper = new NotificationChannelHelper(context, notificationType);
			channel = channelHelper.getOrCreateChannel();
		}
		return new Notification.Builder(context, channel.getId());
	}

}
