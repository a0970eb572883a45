/*
 * Calendar sync row. onLabelClick opens CalendarSyncPreferences with the screen's context and the
 * button given at construction; the row itself does nothing else with that button.
 */
package com.fendatix.timerecording.prefs;

import android.widget.Button;

import com.fendatix.timerecording.calendar.CalendarSyncPreferences;
import com.fendatix.timerecording.pro.R;

final class PrefsCalendarSyncButton extends CategoryLabelRow {
	final PrefsScreen owner;
	final Button button;
	PrefsCalendarSyncButton(PrefsScreen self, Button button) {
		super(self, R.id.prefsCalendarSyncSettingsButton);
		this.owner = self;
		this.button = button;
	}
	@Override
	public final void onLabelClick() {
		new CalendarSyncPreferences(owner.context, this.button);
	}
}
