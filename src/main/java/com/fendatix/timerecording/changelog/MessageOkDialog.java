/*
 * A ButtonDialog2 with a header and the given button labels; getMessage returns the message stored
 * at construction as the body text.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.util.ButtonDialog2;

final class MessageOkDialog extends ButtonDialog2 {
	final String message;
	MessageOkDialog(Context context, String headerText, int[] okRes, String message) {
		this.message = message;
		super(context, headerText, okRes);
	}
	@Override
	public final CharSequence getMessage() {
		return message;
	}
}
