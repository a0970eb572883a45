package com.fendatix.timerecording;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fendatix.timerecording.util.ErrorReporter;

import java.io.File;

/**
 * A cloud plug-in refused the app's request (SecurityException: the plug-in does not accept the
 * app's permission token). The read grant handed out for the file is taken back and the refusal
 * is reported as an error notification.
 */
public final class TokenValidationReceiver {

	public static void handleSecurityException(Context context, SecurityException e, Intent intent, File file, String pluginPackage, int requestCode) {
		if (file != null && intent != null) {
			Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if (uri != null) {
				context.revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
		}
		String reason = e.getMessage() != null ? e.getMessage() : e.toString();
		ErrorReporter.showErrorNotification(context, "Plug-in " + pluginPackage + ": " + reason, requestCode, e);
	}

}
