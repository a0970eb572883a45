/*
 * Makes a TextView not focusable in touch mode and installs ClearFocusListener and
 * FocusResetClickListener, replacing any listeners already set; one helper reuses the same
 * listener pair for every view it attaches.
 */
package com.fendatix.timerecording.view;

import android.view.View;
import android.widget.TextView;

public final class NonFocusingHelper {

	private final View.OnFocusChangeListener focusListener = new ClearFocusListener(this);
	private final View.OnClickListener clickListener = new FocusResetClickListener(this);

	public final void attach(TextView view) {
		view.setFocusableInTouchMode(false);
		view.setOnFocusChangeListener(focusListener);
		view.setOnClickListener(clickListener);
	}

}
