/*
 * When the label settings report a value, refills the tracker spinner with its labels and
 * selection; the value itself is ignored.
 */
package com.fendatix.timerecording.balance;

import com.fendatix.timerecording.util.ObjectCallback;

final class SettingsSavedCallback implements ObjectCallback {
	final SettingsClickListener owner;

	SettingsSavedCallback(SettingsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onValue(Object value) {
		owner.owner.setupYearSpinner(owner.spinner);
	}
}
