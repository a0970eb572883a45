/*
 * Click handler that opens the system settings screen for the channel of a given notification
 * type, creating that channel first if it does not exist yet.
 */
package com.fendatix.timerecording.notification;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ChannelSettingsClickListener extends ClickListenerBase {
	final Context context;
	final int notificationId;
	ChannelSettingsClickListener(Context context, int notificationId) {
		this.context = context;
		this.notificationId = notificationId;
	}
	@Override
	public final void handleClick(View v) {
		// The stored id is used as a notification type to pick the channel, as in the type-based
		// constructor.
		NotificationChannelHelper helper = new NotificationChannelHelper(context, notificationId);
		NotificationChannelHelper.openChannelSettings(context, helper);
	}
}
