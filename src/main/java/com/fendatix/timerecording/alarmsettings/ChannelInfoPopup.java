/*
 * Context menu behind the channel info icon, with a settings item (id 2) and a test item (id 3).
 * Both items act on the channel currently chosen in the spinner, not on the one saved in the
 * settings.
 */
package com.fendatix.timerecording.alarmsettings;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.notification.NotificationChannelHelper;
import com.fendatix.timerecording.notification.NotificationChannelSpec;
import com.fendatix.timerecording.NotificationHelper;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.util.ContextMenuBase;

final class ChannelInfoPopup extends ContextMenuBase {

	final ChannelInfoClickListener listener;

	ChannelInfoPopup(ChannelInfoClickListener l, Context ctx, View view) {
		super(ctx, view);
		this.listener = l;
	}

	@Override
	public void buildMenu(Menu menu) {
		menu.add(0, 2, 0, R.string.commonSettings);
		menu.add(0, 3, 0, "Test");
	}

	@Override
	public void onItemSelected(int itemId) {
		// The key is built from the spinner index and is used both for the channel spec and for
		// the test text.
		int index = SpinnerHelper.getSelectedValue(listener.dialog.spinner);
		String key = AlarmConfig.formatTwoDigits(index);
		NotificationChannelSpec spec = AlarmConfig.createNotificationChannel(listener.dialog.context, key);
		if (itemId == 2) {
			// When NotificationHelper.enabled is false, no channel settings screen is opened.
			// Instead a message describing channels 01 to 04 is shown, with {channel} replaced by
			// the short channel label.
			if (NotificationHelper.enabled) {
				NotificationChannelHelper channelHelper = new NotificationChannelHelper(listener.dialog.context, spec);
				NotificationChannelHelper.openChannelSettings(listener.dialog.context, channelHelper);
			} else {
				Context ctx = listener.dialog.context;
				MessageDialogs.showMessageWithOk(ctx, "Android 7.0 & 7.1",
					("\u2022 {channel} 01 = Sound\n" +
					"\u2022 {channel} 02 = Sound & Vibra\n" +
					"\u2022 {channel} 03 = Vibra\n" +
					"\u2022 {channel} 04 = \u2013")
						.replace("{channel}", ctx.getString(R.string.customAlarmNotificationChannelShort))
				);
			}
		}
		if (itemId == 3) {
			String title = "Test";
			// The notification text combines the word Test, the short channel label and the key,
			// and it is sent with the same channel spec.
			String text = title + ": " + listener.dialog.context.getString(R.string.customAlarmNotificationChannelShort) + " " + key;
			NotificationHelper.showNotificationWithData(listener.dialog.context, text, spec);
		}
	}
}
