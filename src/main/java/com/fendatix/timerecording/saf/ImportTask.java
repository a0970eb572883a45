/*
 * Copies a picked document into a local file in the background. On success it hands that file and
 * the uri to the request's callback first, and then calls done to finish the transfer.
 */
package com.fendatix.timerecording.saf;

import android.content.Context;
import android.net.Uri;

import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

import java.io.File;

/**
 * Copies the picked document into the request's local file, then hands the file to the request's
 * callback.
 */
final class ImportTask extends AsyncTaskBase {

	final SafRequest request;
	final Context appContext;
	final Uri uri;
	final DoneCallback done;

	ImportTask(Context context, SafRequest request, Context appContext, Uri uri, DoneCallback done) {
		this.request = request;
		this.appContext = appContext;
		this.uri = uri;
		this.done = done;
		super(context);
	}

	@Override
	public final Object runInBackground() throws Exception {
		// The request's file source chooses the local target file for this uri.
		File file = request.fileSource.resolveFile(appContext, uri);
		SafCopier.copyUriToFile(appContext, uri, file);
		return file;
	}

	@Override
	public final void onSuccess(Object result) {
		request.callback.onFileResult((File) result, uri);
		done.onDone();
	}

}
