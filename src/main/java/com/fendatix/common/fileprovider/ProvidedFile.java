package com.fendatix.common.fileprovider;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.fendatix.common.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file another app handed over in an intent's data URI, as a local file.
 */
public final class ProvidedFile {

	public final File file;
	/** the name the providing app gave it */
	public final String name;

	ProvidedFile(File file, String name) {
		this.file = file;
		this.name = name;
	}

	/**
	 * A file: URI is used in place. The content of a content: URI is copied to a file of its
	 * display name in the cache folder "provided".
	 */
	public static ProvidedFile fromIntent(Context context, Intent data) {
		Uri uri = data.getData();
		if ("file".equals(uri.getScheme())) {
			File file = new File(uri.getPath());
			return new ProvidedFile(file, file.getName());
		}
		String name = displayName(context, uri);
		File folder = new File(context.getCacheDir(), "provided");
		folder.mkdirs();
		File file = new File(folder, new File(name).getName());
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					FileUtils.copy(in, out);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + uri, e);
		}
		return new ProvidedFile(file, name);
	}

	private static String displayName(Context context, Uri uri) {
		Cursor c = context.getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
		if (c != null) {
			try {
				if (c.moveToFirst() && c.getString(0) != null) {
					return c.getString(0);
				}
			} finally {
				c.close();
			}
		}
		return uri.getLastPathSegment();
	}
}
