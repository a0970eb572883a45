/*
 * Holds the device SDK level, read once at class load.
 */
package com.fendatix.timerecording;

import android.os.Build;

public final class SdkInfo {

	public static final int sdkVersion = Build.VERSION.SDK_INT;
	public static boolean initialized = false;

}
