package com.fendatix.timerecording.prefs;

import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.timerecording.prefs.core.SpinnerCallback;

final class PrefsSpinnerLabelListener implements SpinnerCallback {
	final PrefsScreen owner;
	final TextView label;
	PrefsSpinnerLabelListener(PrefsScreen self, TextView label) {
		this.owner = self;
		this.label = label;
	}
	@Override
	public void onSpinnerSelected(Spinner spinner) {
		// The selected value, not the list position, is what the owner's styleAsSettingsLink
		// receives for this fixed label.
		int index = SpinnerHelper.getSelectedValue(spinner);
		owner.styleAsSettingsLink(this.label, index);
	}
}
