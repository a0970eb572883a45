/*
 * Listener that ignores clicks. On the negative button the dialog just closes, recording no button
 * and reporting no time.
 */
package com.fendatix.timerecording.timepicker;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	final TimePickerLauncher owner;
	NoOpClickListener(TimePickerLauncher owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		// NOP
	}
	
}
