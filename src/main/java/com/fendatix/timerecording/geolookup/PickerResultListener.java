/*
 * Stores each lookup result on the picker, then posts an empty message so that
 * PickerMessageHandler handles it on the handler's thread.
 */
package com.fendatix.timerecording.geolookup;

import android.os.Handler;

final class PickerResultListener implements GeoResultListener {

	final LocationPickerDialog picker;
	final Handler handler;

	PickerResultListener(LocationPickerDialog picker, Handler handler) {
		this.picker = picker;
		this.handler = handler;
	}

	@Override
	public void onResult(GeoResult result) {
		// The result is stored before the message is sent, so the handler reads the new one.
		picker.result = result;
		handler.sendEmptyMessage(0); // what=0
	}

}
