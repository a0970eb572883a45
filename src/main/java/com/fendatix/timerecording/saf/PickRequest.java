package com.fendatix.timerecording.saf;

import android.content.Intent;

/**
 * Import of a document the user picks; the callback receives the local copy.
 */
final class PickRequest extends SafRequest {

	PickRequest(int requestCode, FileSource fileSource, FileResultListener callback) {
		super(requestCode, fileSource, callback);
	}

	@Override
	final Intent createIntent(String mime) {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(mime);
		return intent;
	}

}
