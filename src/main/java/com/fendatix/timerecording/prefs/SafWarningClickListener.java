package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.saf.SafManager;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * The warning that the storage auto backup has no target: opens the target page to pick one.
 */
final class SafWarningClickListener extends ClickListenerBase {

	final PrefsScreen owner;

	SafWarningClickListener(PrefsScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void handleClick(View v) {
		SafManager.showAutoBackupDialog(owner.dataHolder.getActivity(), null);
	}

}
