/*
 * Test-button callback that reloads the saved settings, so the test notification uses stored
 * values, not unsaved dialog edits.
 */
package com.fendatix.timerecording.util;

/* test button callback: shows the reminder notification */
final class ReminderRefreshListener implements VarargsCallback {

	final CheckInReminderDialog dialog;

	ReminderRefreshListener(CheckInReminderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValues(Object... values) {
		ReminderSettings settings = CheckInReminder.loadSettings();
		CheckInReminder.showNotification(dialog.context, settings);
	}
	
}
