/*
 * Keeps the auto and manual checkboxes mutually exclusive, like radio buttons. Checking either
 * sets the other to the opposite state. Then the toggle callback runs to update the time-range
 * visibility.
 */
package com.fendatix.timerecording.prefs;

import android.widget.CompoundButton;

import com.fendatix.timerecording.util.VarargsCallback;

final class ThemeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ThemeDialog owner;
	final VarargsCallback toggle;
	ThemeCheckListener(ThemeDialog owner, VarargsCallback toggle) {
		this.owner=owner;
		this.toggle=toggle;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == this.owner.manualCheckBox) {
			// Setting the other box fires this listener again, but that call only sets this box to
			// the state it already has, which triggers no further change.
			this.owner.autoCheckBox.setChecked(!isChecked);
		} else {
			this.owner.manualCheckBox.setChecked(!isChecked);
		}
		toggle.onValues();
	}
}
