/*
 * Calls the dialog's onNegative only when the shared ClickTarget allows the click. Any Throwable
 * from it is shown through ErrorReporter with the dialog's context instead of propagating.
 */
package com.fendatix.timerecording.util;

import android.content.DialogInterface;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.changelog.ErrorReporter;

final class NegativeButtonListener implements DialogInterface.OnClickListener {
	final ButtonDialog dialog;
	final ClickTarget guard;
	NegativeButtonListener(ButtonDialog dialog, ClickTarget guard) {
		this.dialog = dialog;
		this.guard = guard;
	}
	@Override
	public void onClick(DialogInterface dlg, int btn) {
		if (guard.canClick()) {
			try {
				dialog.onNegative();
			}
			catch (Throwable t) {
				ErrorReporter.show(dialog.context, t);
			}
		}
	}
}
