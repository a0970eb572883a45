/*
 * Connects the batch update dialog back to the day-notes flow: any reported value is ignored and
 * triggers the shared finish step.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.util.ObjectCallback;

final class BatchUpdateCallback implements ObjectCallback {

	final DayNotesController owner;
	
	BatchUpdateCallback(DayNotesController owner) {
		this.owner = owner;
	}

	@Override
	public final void onValue(Object result) {
		owner.controller.finish();
	}

}
