/*
 * Click handler that opens the calendar-sync preferences screen, using the owning reporter's
 * context and a label that names the error notification as the source.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.calendar.CalendarSyncPreferences;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class CalSyncSettingsListener extends ClickListenerBase {
	final ErrorReporter owner;
	CalSyncSettingsListener(final ErrorReporter owner) {
		this.owner = owner;
	}
	@Override public final void handleClick (View v) {
		CalendarSyncPreferences.show3(owner.context, Label.of("CalSyncErrorNotification"));
	}
}
