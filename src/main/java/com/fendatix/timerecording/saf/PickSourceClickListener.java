package com.fendatix.timerecording.saf;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * Opens the file manager for the chooser's request; the request closes the chooser once a file is
 * picked.
 */
final class PickSourceClickListener extends ClickListenerBase {

	final PickChooserDialog chooser;

	PickSourceClickListener(PickChooserDialog chooser) {
		this.chooser = chooser;
	}

	@Override
	public final void handleClick(View v) {
		chooser.request.startRequest(chooser.activity, null, chooser.getDialog());
	}

}
