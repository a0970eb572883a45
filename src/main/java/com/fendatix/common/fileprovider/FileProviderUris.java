/*
 * LOOKUP gives a plain file: URI; every other type gives a SharedFileProvider content URI.
 */
package com.fendatix.common.fileprovider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class FileProviderUris {

	private FileProviderUris() {
	}

	public static Uri getUri(Context context, File file, UriType type) {
		if (type == UriType.LOOKUP) {
			return Uri.fromFile(file);
		}
		return SharedFileProvider.getUriForFile(context, file);
	}
}
