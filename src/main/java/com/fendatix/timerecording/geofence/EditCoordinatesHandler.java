/*
 * Handles a ready location for the "edit coordinates" menu item by building a CoordinatesDialog
 * with OK and Cancel buttons for the listener's point; the new instance is not kept.
 */
package com.fendatix.timerecording.geofence;

import android.os.Handler;
import android.os.Message;

import com.fendatix.timerecording.pro.R;

final class EditCoordinatesHandler extends Handler {

	final LocationMenuListener listener;

	EditCoordinatesHandler(LocationMenuListener listener) {
		this.listener = listener;
	}

	@Override
	public final void handleMessage(Message msg) {
		int[] buttons = new int[]{R.string.buttonOk, R.string.buttonCancel};
		new CoordinatesDialog(listener.picker, listener.picker.context, buttons, listener.point);
	}

}
