/*
 * Receives the event color picked in the calendar-sync picker and passes it, cast to String, to
 * the panel's applyColorCode for its selector.
 */
package com.fendatix.timerecording.tasks;

import android.widget.TextView;

import com.fendatix.timerecording.util.ObjectCallback;

final class CalendarColorCallback implements ObjectCallback {
	final CatEditPanel owner;
	final TextView commonSelector;
	CalendarColorCallback(CatEditPanel owner, TextView commonSelector) {
		this.owner = owner;
		this.commonSelector = commonSelector;
	}
	@Override
	public final void onValue(Object val) {
		owner.applyColorCode(commonSelector, (String)val);
	}
}
