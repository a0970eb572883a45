/*
 * Receives the time picked for one stamp and builds an update request from the stamp's old time
 * and seqNr plus the new hour, minute and second. It then starts ApplyNewTimeTask to save the
 * request.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.db.model.SlotRequest;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.timepicker.TimePickerLauncher;
import com.fendatix.timerecording.timepicker.TimePickerResultHandler;

final class SetNewTimeListener extends TimePickerResultHandler {

	final EditStampsDialog host;
	final WorkUnit stamp;
	final TimePickerLauncher d;

	SetNewTimeListener(EditStampsDialog host, TimePickerLauncher dialog, WorkUnit data) {
		this.host = host;
		this.d = dialog;
		this.stamp = data;
	}

	@Override
	public final void onTimeSelected(int hour, int minute, int second, int seqNr) {

		SlotRequest update = StampEditor.buildUpdate(host.host, d, stamp.getTime(), stamp.getSeqNr(), hour, minute, second);

		// The task's onFinished reaches the edit dialog through this listener's host.
		new ApplyNewTimeTask(this, host.c, host.host, update);
	}

}
