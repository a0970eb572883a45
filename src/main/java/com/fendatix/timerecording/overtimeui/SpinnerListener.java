/*
 * Forwards a spinner selection to the settings dialog, which then reloads the calculate-per
 * options to fit the newly selected based-on value.
 */
package com.fendatix.timerecording.overtimeui;

import android.widget.Spinner;

import com.fendatix.timerecording.prefs.core.SpinnerCallback;

final class SpinnerListener implements SpinnerCallback {

	final OvertimeSettingsDialog dialog;

	SpinnerListener(OvertimeSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onSpinnerSelected(Spinner spinner) {
		dialog.refreshRange();
	}

}
