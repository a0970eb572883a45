/*
 * Link handler for the check-in reminder in the legacy panel: it dismisses the panel, then opens
 * the reminder's edit dialog with the panel's context and the callback it was given.
 */
package com.fendatix.timerecording.alarmsettings;

import android.view.View;

import com.fendatix.timerecording.util.CheckInReminder;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ReminderClickListener extends ClickListenerBase {
	final LegacyAlarmsPanel panel;
	final ObjectCallback callback;

	ReminderClickListener(LegacyAlarmsPanel panel, ObjectCallback callback) {
		this.panel = panel;
		this.callback = callback;
	}

	@Override
	public void handleClick(View v) {
		panel.dismiss();
		CheckInReminder.showEditDialog(panel.context, callback);
	}
}
