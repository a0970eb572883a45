package com.fendatix.common.fileprovider;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Attaches a file to an intent for another app, with read access to it.
 */
public final class FileGrants {

	private FileGrants() {
	}

	/**
	 * The file's content URI goes into EXTRA_STREAM and the clip data with the read flag; the
	 * intent's target package (component or package, if set) also gets an explicit grant, which
	 * holds for broadcasts too.
	 */
	public static void grant(Context context, Intent intent, File file) {
		Uri uri = FileProviderUris.getUri(context, file, UriType.SHARED);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setClipData(ClipData.newRawUri(file.getName(), uri));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		String target = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
		if (target != null) {
			context.grantUriPermission(target, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
	}
}
