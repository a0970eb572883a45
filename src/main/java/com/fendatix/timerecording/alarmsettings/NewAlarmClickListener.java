/*
 * Button handler in the legacy panel: it dismisses the panel and opens the custom alarm settings
 * dialog with the panel's context and callback.
 */
package com.fendatix.timerecording.alarmsettings;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class NewAlarmClickListener extends ClickListenerBase {
	final LegacyAlarmsPanel panel;

	NewAlarmClickListener(LegacyAlarmsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void handleClick(View v) {
		panel.dismiss();
		new AlarmSettingsDialog(panel.context, panel.callback);
	}
}
