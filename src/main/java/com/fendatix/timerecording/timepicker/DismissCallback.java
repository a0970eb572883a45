/*
 * Action that closes the picker widget held by its PickerCallbackAdapter, handed out by that
 * adapter as its listener.
 */
package com.fendatix.timerecording.timepicker;

final class DismissCallback extends ActionCallback {

	final PickerCallbackAdapter owner;
	DismissCallback(PickerCallbackAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.picker.dismiss();
	}
	
}
