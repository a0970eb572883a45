/*
 * Receives the result of the auto-backup dialog opened by PrefsConfirmClickListener; whatever
 * value arrives, it hides the screen's warnView.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.util.ObjectCallback;

final class PrefsConfirmCallback implements ObjectCallback {
	final PrefsConfirmClickListener parent;
	PrefsConfirmCallback(PrefsConfirmClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onValue(Object o) {
		parent.owner.warnView.setVisibility(View.GONE);
	}
}
