/*
 * Forwards each spinner selection to the screen's onAutoBackupSelected, passing only the spinner's
 * view id, not the selected value.
 */
package com.fendatix.timerecording.prefs;

import android.widget.Spinner;

import com.fendatix.timerecording.prefs.core.SpinnerCallback;

final class PrefsSpinnerListener implements SpinnerCallback {
	final PrefsScreen owner;
	PrefsSpinnerListener(PrefsScreen self) {
		this.owner = self;
	}
	@Override
	public void onSpinnerSelected(Spinner spinner) {
		owner.onAutoBackupSelected(spinner.getId());
	}
}
