/*
 * Turns a picker index into a hex code via RowColors.formatColorHex; index 0 becomes null, which
 * clears the selector's color.
 */
package com.fendatix.timerecording.tasks;

import android.widget.TextView;

final class ColorIndexCallback implements IntCallback {
	final CatEditPanel owner;
	final TextView commonSelector;
	ColorIndexCallback(CatEditPanel owner, TextView commonSelector) {
		this.owner = owner;
		this.commonSelector = commonSelector;
	}
	@Override
	public final void onValue(int colorIndex) {
		String val = (colorIndex==0 ? null : RowColors.formatColorHex(colorIndex));
		this.owner.applyColorCode(commonSelector, val);
	}
}
