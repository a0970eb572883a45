/*
 * On focus loss, makes the view not focusable in touch mode again, so a later touch does not focus
 * it straight away.
 */
package com.fendatix.timerecording.view;

import android.view.View;

final class ClearFocusListener
implements View.OnFocusChangeListener {

	final NonFocusingHelper helper;

	ClearFocusListener(NonFocusingHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if ( ! hasFocus ) {
			v.setFocusableInTouchMode(false);
		}
	}

}
