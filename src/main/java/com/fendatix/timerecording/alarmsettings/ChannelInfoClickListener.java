/*
 * Opens the channel info popup, anchored at the info icon next to the channel spinner of the
 * notification settings dialog. The popup reads the spinner through this listener's dialog.
 */
package com.fendatix.timerecording.alarmsettings;

import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ChannelInfoClickListener extends ClickListenerBase {

	final NotificationSettingsDialog dialog;
	final TextView infoIcon;

	ChannelInfoClickListener(NotificationSettingsDialog dialog, TextView infoIcon) {
		this.dialog = dialog;
		this.infoIcon = infoIcon;
	}

	@Override
	public void handleClick(View view) {
		new ChannelInfoPopup(this, dialog.context, infoIcon);
	}

}
