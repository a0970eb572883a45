/*
 * Receives the color picked in the material picker and applies it, cast to String, to the panel's
 * selector.
 */
package com.fendatix.timerecording.tasks;

import android.widget.TextView;

import com.fendatix.timerecording.util.ObjectCallback;

final class GridColorCallback implements ObjectCallback {
	final CatEditPanel owner;
	final TextView commonSelector;
	GridColorCallback(CatEditPanel owner, TextView commonSelector) {
		this.owner = owner;
		this.commonSelector = commonSelector;
	}
	@Override
	public final void onValue(Object val) {
		owner.applyColorCode(commonSelector, (String)val);
	}
}
