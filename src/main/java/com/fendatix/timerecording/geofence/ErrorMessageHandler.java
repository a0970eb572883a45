/*
 * Shows a message dialog saying the current position could not be read. TextMarkup.formatText gets
 * the English and German wording, and MessageDialogs displays its result. LookupCallback sends to
 * it when a lookup neither finds a location nor retries.
 */
package com.fendatix.timerecording.geofence;

import android.os.Handler;
import android.os.Message;

import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.changelog.TextMarkup;

final class ErrorMessageHandler extends Handler {

	final LocationPickerController picker;

	ErrorMessageHandler(LocationPickerController picker) {
		super();
		this.picker = picker;
	}

	@Override
	public final void handleMessage(Message msg) {
		String i18n = TextMarkup.formatText(
				"Cannot read current position, please retry.",
				"Standort kann nicht gelesen werden, bitte nochmals versuchen."
		);
		MessageDialogs.showMessage(picker.context, i18n);
	}

}
