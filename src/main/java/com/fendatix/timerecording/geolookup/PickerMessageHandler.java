/*
 * Handles the message posted after each lookup result, unless the dialog has finished. For an
 * error of type ab, it calls a on that error with the activity, or shows the ERROR description
 * when there is no activity. Any other result rebuilds the dialog.
 */
package com.fendatix.timerecording.geolookup;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Message;

import com.fendatix.timerecording.changelog.ErrorReporter;
import com.google.android.gms.common.api.ab;

final class PickerMessageHandler extends Handler {

	final LocationPickerDialog picker;

	PickerMessageHandler(LocationPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(!picker.finished) {
			// This branch does not rebuild, so the content shown before stays in place.
			if(picker.result.error instanceof ab) {
				if(picker.activity!=null) {
					GeoResult result = picker.result;
					Activity activity = picker.activity;
					try {
						((ab) result.error).a(activity);
					} catch(IntentSender.SendIntentException e) {
						// An IntentSender.SendIntentException is shown to the user as an error.
						ErrorReporter.showError(activity, e);
					}
				} else {
					String msg2 = GeoLocator.describeError(LocationSource.ERROR);
					ErrorReporter.showMessage(picker.context, msg2);
				}
			} else {
				picker.rebuild();
			}
		}
	}
}
