/*
 * Passes the color string chosen in the xls color list straight to the panel's applyColorCode for
 * its selector.
 */
package com.fendatix.timerecording.tasks;

import android.widget.TextView;

final class ColorCodeTextCallback implements OnColorSelectedListener {
	final CatEditPanel owner;
	final TextView commonSelector;
	ColorCodeTextCallback(CatEditPanel owner, TextView commonSelector) {
		this.owner = owner;
		this.commonSelector = commonSelector;
	}
	@Override
	public final void onColorSelected(String color) {
		this.owner.applyColorCode(commonSelector, color);
	}
}
