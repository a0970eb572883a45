/*
 * Underlines all of a text view's text and, on a click, opens the file as plain text in another
 * app. bind installs a listener that builds a view intent from a shared content URI and grants the
 * viewer read access.
 */
package com.fendatix.common.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.fendatix.common.fileprovider.FileProviderUris;
import com.fendatix.common.fileprovider.UriType;

import java.io.File;

/**
 * Turns a text view into a link that opens a text file in a viewer app.
 */
public final class FileViewLink {

	private FileViewLink() {
	}

	public static void bind(Context context, TextView view, File file) {
		SpannableString text = new SpannableString(view.getText());
		text.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(text);
		view.setOnClickListener(new OpenClickListener(context, file));
	}

	static final class OpenClickListener implements View.OnClickListener {
		final Context context;
		final File file;

		OpenClickListener(Context context, File file) {
			this.context = context;
			this.file = file;
		}

		@Override
		public void onClick(View v) {
			// SHARED rather than LOOKUP, because the viewer app must read the file through a
			// granted content URI.
			Uri uri = FileProviderUris.getUri(context, file, UriType.SHARED);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "text/plain");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// A context that is not an activity has no task of its own, so the viewer must start
			// in a new task.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// no viewer app: the path stays readable in the text
			}
		}
	}
}
