/*
 * A click opens RepPeriodDialog for the code held as the clicked view's Integer tag. Each view
 * using this listener needs such a tag, since a missing tag fails on unboxing.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PrefsValueClickListener extends ClickListenerBase {
	final PrefsScreen owner;
	PrefsValueClickListener(PrefsScreen self) {
		this.owner = self;
	}
	@Override
	public void handleClick(View v) {
		int what = ((Integer)v.getTag()).intValue();
		RepPeriodDialog.showDialog(owner.context, owner.dataHolder, what);
	}
}
