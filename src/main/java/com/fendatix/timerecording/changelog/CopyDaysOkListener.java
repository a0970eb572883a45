/*
 * Click handler for the copy dialog's header icon: it closes the current dialog and opens the
 * other copy dialog variant, chosen by the secondRound flag.
 */
package com.fendatix.timerecording.changelog;

import android.app.Dialog;
import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class CopyDaysOkListener extends ClickListenerBase {
	final Dialog dialog;
	final boolean secondRound;
	final TimeEditHost parent;
	CopyDaysOkListener(ClickTarget target, Dialog dialog, boolean secondRound, TimeEditHost parent) {
		super(target);
		this.dialog  = dialog;
		this.secondRound = secondRound;
		this.parent  = parent;
	}
	@Override
	public void handleClick(View view) {
		// The current dialog is closed before the replacement opens, so only one copy dialog is on
		// screen.
		dialog.dismiss();
		if (secondRound) {
			new CopyDaysDialog(parent);
		}
		else {
			new CopyDaysDialog2(parent);
		}
	}
}
