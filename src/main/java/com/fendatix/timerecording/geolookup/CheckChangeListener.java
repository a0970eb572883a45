/*
 * Enables the dialog's positive button as soon as any action box is checked; unchecking does
 * nothing here, so the button stays enabled until refreshState runs.
 */
package com.fendatix.timerecording.geolookup;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final AutofillDialog owner;
	CheckChangeListener(AutofillDialog owner) {
		this.owner=owner;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			owner.setPositiveEnabled(true);
		}
	}
}
