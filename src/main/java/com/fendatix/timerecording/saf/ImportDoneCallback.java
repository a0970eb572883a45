package com.fendatix.timerecording.saf;

import android.app.Activity;
import android.content.Intent;

import com.fendatix.timerecording.util.ObjectCallback;

/**
 * Ends a finished transfer: shows where an export went and hands the picked uri to the settings
 * page that started the request, if any.
 */
final class ImportDoneCallback implements DoneCallback {

	final Activity activity;
	final Intent intent;
	final int requestCode;
	final ObjectCallback settingsCallback;

	ImportDoneCallback(Activity activity, Intent intent, int requestCode, ObjectCallback settingsCallback) {
		this.activity = activity;
		this.intent = intent;
		this.requestCode = requestCode;
		this.settingsCallback = settingsCallback;
	}

	@Override
	public final void onDone() {
		if (SafUriUtil.isExportRequest(requestCode)) {
			SafManager.showExportResult(activity, intent.getData(), requestCode);
		}
		if (settingsCallback != null) {
			settingsCallback.onValue(intent.getData());
		}
	}

}
