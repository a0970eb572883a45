package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.util.ButtonDialog2;

final class MessageOkDialog extends ButtonDialog2 {
	final String message;
	MessageOkDialog(Context context, String headerText, int[] okRes, String message) {
		// headerText goes in as the base message, while the body comes from getBodyText.
		super(context, headerText, okRes);
		this.message = message;
	}
	@Override
	public final CharSequence getBodyText() {
		return message;
	}
}
