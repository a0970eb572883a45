package com.fendatix.timerecording.util;

import android.os.Build;

public final class BuildFlags {

	/**
	 * Read once when the class loads, so the flags are constants for the process.
	 */
	private static final int sdkInt = Build.VERSION.SDK_INT;

	/**
	 * N_MR1 is API 25, O is API 26 and Q is API 29.
	 */
	public static final boolean atLeastApi25 = sdkInt >= Build.VERSION_CODES.N_MR1;
	public static final boolean atLeastApi26 = sdkInt >= Build.VERSION_CODES.O;
	public static final boolean atLeastApi29 = sdkInt >= Build.VERSION_CODES.Q;

}
