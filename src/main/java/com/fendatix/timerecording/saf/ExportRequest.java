package com.fendatix.timerecording.saf;

import android.content.Intent;

import java.io.File;

/**
 * Export of a local file: the picker creates the target document, named like nameSource.
 */
final class ExportRequest extends SafRequest {

	final File nameSource;

	ExportRequest(int requestCode, File file, File nameSource) {
		super(requestCode, file);
		this.nameSource = nameSource;
	}

	@Override
	final Intent createIntent(String mime) {
		Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(mime);
		intent.putExtra(Intent.EXTRA_TITLE, nameSource.getName());
		return intent;
	}

}
