/*
 * A click shows the preference help through PrefFormHandler.showHelp in the screen's context; the
 * clicked view is not used.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.prefs.core.PrefFormHandler;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PrefsHelpClickListener extends ClickListenerBase {
	final PrefsScreen owner;
	PrefsHelpClickListener(PrefsScreen self) {
		this.owner = self;
	}
	@Override
	public void handleClick(View v) {
		PrefFormHandler.showHelp(owner.context);
	}
}
