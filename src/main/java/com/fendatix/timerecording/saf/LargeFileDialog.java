/*
 * Asks whether a large picked file should still be imported, showing its size. OK resumes the
 * transfer through SafManager.handleResult, using the intent's uri and the request and done
 * callback held since the dialog was made.
 */
package com.fendatix.timerecording.saf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;

import java.util.Locale;

/**
 * Asks before a large picked file is imported; confirming continues the transfer.
 */
final class LargeFileDialog extends ButtonDialog2 {

	final long size;
	final Context context;
	final Activity activity;
	final Intent intent;
	final SafRequest request;
	final DoneCallback done;

	LargeFileDialog(Context dialogContext, String title, long size, Context context, Activity activity,
			Intent intent, SafRequest request, DoneCallback done) {
		this.size = size;
		this.context = context;
		this.activity = activity;
		this.intent = intent;
		this.request = request;
		this.done = done;
		super(dialogContext, title, new int[]{R.string.buttonOk, R.string.buttonCancel});
	}

	@Override
	public final CharSequence getMessage() {
		// Converts bytes to megabytes with one decimal in the device locale. For example, 5242880
		// / 1048576 gives "5.0 MB", or "5,0 MB" where the comma is the decimal sign.
		String mb = String.format(Locale.getDefault(), "%.1f MB", size / (1024.0 * 1024.0));
		return DimenUtil.localized("File size: ", "Dateigrösse: ") + mb + "\n\n"
				+ DimenUtil.localized("Import the file anyway?", "Datei trotzdem importieren?");
	}

	@Override
	public final void onButton1() {
		SafManager.handleResult(activity, intent.getData(), request, done);
	}

}
