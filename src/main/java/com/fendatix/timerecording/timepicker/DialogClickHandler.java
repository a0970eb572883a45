/*
 * Dialog button listener that records in the launcher's shared PickerState that a button was
 * pressed and which one, then passes the click on to the time picker dialog so it can report the
 * time.
 */
package com.fendatix.timerecording.timepicker;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

final class DialogClickHandler implements DialogInterface.OnClickListener {

	final TimePickerLauncher owner;
	final int buttonId;
	final TimePickerDialog dialog;
	
	DialogClickHandler(TimePickerLauncher owner, int buttonType, TimePickerDialog clicked) {
		this.owner = owner;
		this.buttonId = buttonType;
		this.dialog = clicked;
	}

	@Override
	public final void onClick(DialogInterface dlgInterface, int ignoreButtonId) {
		owner.state.changed = true;
		owner.state.lastButton = buttonId;
		// With a neutral button, every non-negative button is forwarded as positive so the dialog
		// still delivers the time, while buttonId keeps the real button in the state.
		if (owner.hasNeutral && buttonId!=DialogInterface.BUTTON_NEGATIVE) {
			dialog.onClick(dlgInterface, DialogInterface.BUTTON_POSITIVE);
		} else {
			dialog.onClick(dlgInterface, ignoreButtonId);
		}
	}
	
}
