package com.fendatix.timerecording.view;

import android.view.View;

/**
 * A tap lets the view take focus for editing; ClearFocusListener takes that back when the focus
 * leaves.
 */
final class FocusResetClickListener implements View.OnClickListener {

	final NonFocusingHelper helper;

	FocusResetClickListener(NonFocusingHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onClick(View v) {
		v.setFocusableInTouchMode(true);
		v.requestFocus();
	}

}
