package com.fendatix.timerecording.export.drive;

import android.os.Build;

/**
 * Reports can be delivered to Google Drive through the Drive plug-in app, which needs Android 5
 * or later.
 */
public final class DriveSupport {

	public static boolean isAvailable() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

}
