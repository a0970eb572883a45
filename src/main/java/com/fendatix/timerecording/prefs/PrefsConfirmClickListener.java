/*
 * A click opens the auto-backup dialog on the screen's activity. Its PrefsConfirmCallback reaches
 * back through this listener's owner to hide warnView when a value arrives.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.saf.SafManager;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PrefsConfirmClickListener extends ClickListenerBase {
	final PrefsScreen owner;
	PrefsConfirmClickListener(PrefsScreen self) {
		this.owner = self;
	}
	@Override
	public void handleClick(View v) {
		PrefsConfirmCallback callback = new PrefsConfirmCallback(this);
		SafManager.showAutoBackupDialog(owner.dataHolder.getActivity(), callback);
	}
}
