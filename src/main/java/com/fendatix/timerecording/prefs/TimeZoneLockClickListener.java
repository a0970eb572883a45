/*
 * Opens the time-zone picker for the time-zone lock setting when its row is clicked.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TimeZonePicker;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class TimeZoneLockClickListener extends ClickListenerBase {

	final PreferencesScreen owner;
	final TextView v;
	
	TimeZoneLockClickListener(PreferencesScreen owner, TextView v) {
		this.owner = owner;
		this.v = v;
	}
	
	@Override
	public final void handleClick(View makeNotApplicable) {
		// The clicked view argument is ignored. The picker receives the stored setting value and
		// the TextView captured at construction.
		TimeZonePicker.showTimeZonePicker(owner.context, owner.getPrefValue(AppSettings.timeZoneLock), v, null);
	}
	
}
