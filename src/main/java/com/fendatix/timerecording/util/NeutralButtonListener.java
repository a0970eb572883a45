/*
 * Listener on ButtonDialog's neutral button; on each click it calls canClick on the ClickTarget
 * shared with the positive and negative listeners.
 */
package com.fendatix.timerecording.util;

import android.content.DialogInterface;

import com.fendatix.common.util.ClickTarget;

final class NeutralButtonListener implements DialogInterface.OnClickListener {
	final ButtonDialog dialog;
	final ClickTarget guard;
	NeutralButtonListener(ButtonDialog dialog, ClickTarget guard) {
		this.dialog = dialog;
		this.guard = guard;
	}
	@Override
	public void onClick(DialogInterface dlg, int btn) {
		if (guard.canClick()) {
		}
	}
}
