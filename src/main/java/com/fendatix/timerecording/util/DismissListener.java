/*
 * Removes ButtonDialog's AlertDialog from DialogGuard tracking when it is dismissed, undoing the
 * track call made right after showing it.
 */
package com.fendatix.timerecording.util;

import android.content.DialogInterface;

import com.fendatix.common.util.DialogGuard;

final class DismissListener implements DialogInterface.OnDismissListener {
	final ButtonDialog dialog;
	DismissListener (ButtonDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onDismiss(final DialogInterface dlg) {
		DialogGuard.untrack(dialog.dialog);
	}
}
