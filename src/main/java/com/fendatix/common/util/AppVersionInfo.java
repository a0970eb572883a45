/*
 * Reads this app's own package info from the package manager on every call, and returns its
 * version name or code.
 */
package com.fendatix.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version name and code of this app.
 */
public final class AppVersionInfo {

	private AppVersionInfo() {
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// this app is always installed
			throw new IllegalStateException(e);
		}
	}

	public static int getVersionCode(Context context) {
		// The long version code is narrowed to an int, which keeps only its low 32 bits.
		return (int) packageInfo(context).getLongVersionCode();
	}

	public static String getVersionName(Context context) {
		return packageInfo(context).versionName;
	}

	public static String getVersion(Context context) {
		return getVersionName(context);
	}
}
