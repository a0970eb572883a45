/*
 * Callback for the Details button. It opens the reporter's error-log dialog first and then
 * dismisses the current error dialog.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.util.ObjectCallback;

final class ErrorDialogListener implements ObjectCallback {
	
	final ErrorDialog owner;
	
	ErrorDialogListener(ErrorDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onValue(Object value) {
		owner.owner.showDialog();
		owner.getDialog().dismiss();
	}

}
