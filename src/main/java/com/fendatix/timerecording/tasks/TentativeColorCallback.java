/*
 * Stores the text color chosen in the text-color dialog as the grid selector's tentative tag
 * without changing its background.
 */
package com.fendatix.timerecording.tasks;

import android.widget.TextView;

import com.fendatix.timerecording.util.ObjectCallback;

final class TentativeColorCallback implements ObjectCallback {
	final ColorCodeMenu owner;
	final TextView commonSelector;
	TentativeColorCallback(ColorCodeMenu owner, TextView commonSelector) {
		this.owner = owner;
		this.commonSelector = commonSelector;
	}
	@Override
	public final void onValue(Object val) {
		CatEditPanel.setTentativeColor(commonSelector, (String)val);
	}
}
