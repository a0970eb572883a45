/*
 * Dialog that SdCardAccessError shows for read-only and generic storage failures. Its message is
 * the text passed in, and its first button opens ErrorLogPage with the detailed storage status.
 */
package com.fendatix.timerecording.storage;

import android.content.Context;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;

final class ErrorDetailsPage extends ButtonDialog2 {

	final SdCardAccessError owner;
	final String details;

	ErrorDetailsPage(SdCardAccessError owner, Context context, int[] buttonRes, String details) {
		this.owner = owner;
		this.details = details;
		super(context, R.string.errorSdCardAccess, buttonRes);
	}

	@Override
	public final void onButton1() {
		// The title is also passed as ErrorLogPage's message, and that page uses it as its title
		// bar text.
		String title = owner.context.getString(R.string.errorSdCardAccess);
		String[] buttonLabels = new String[]{ owner.context.getString(R.string.buttonClose)};
		new ErrorLogPage(owner, owner.context, title, buttonLabels, title);
	}

	@Override
	public final CharSequence getMessage() {
		return this.details;
	}

}
