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

	/**
	 * Notification channels and their settings screen (API 26).
	 */
	public static final boolean channelsSupported = atLeastApi26;
	public static final boolean notificationsEnabled = atLeastApi26;

	/**
	 * Adaptive launcher icons (API 26).
	 */
	public static final boolean modernIcons = atLeastApi26;

	/**
	 * Background work that shows a notification runs as a foreground service from API 26 on.
	 */
	public static final boolean useForegroundService = atLeastApi26;

	public static final boolean isAndroidQ = atLeastApi29;

	/**
	 * Geofences need the separate background location permission from API 29 on.
	 */
	public static final boolean backgroundLocationRequired = atLeastApi29;

	/**
	 * Custom toast views are shown only below API 30; later systems drop them for apps in the
	 * background.
	 */
	public static final boolean STYLED_TOASTS = sdkInt < 30;

	/**
	 * From API 16 on a time picker reports its time only through its buttons, so an unrecorded
	 * click counts as the positive one.
	 */
	public static final boolean positiveByDefault = sdkInt >= Build.VERSION_CODES.JELLY_BEAN;

}
