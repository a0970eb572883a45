/*
 * View click handler set up by DialogButtons: handleClick calls onNegative of the given
 * DialogActions, and the shared guard goes to ClickListenerBase.
 */
package com.fendatix.timerecording.util;

import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class NegativeClickListener extends ClickListenerBase {
	final DialogActions listener;
	NegativeClickListener(ClickTarget guard, DialogActions listener) {
		super(guard);
		this.listener = listener;
	}
	@Override
	public void handleClick(View v) {
		listener.onNegative();
	}
}
