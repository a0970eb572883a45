package com.fendatix.timerecording.export.log;

import android.content.Context;
import android.util.Log;

/**
 * Log lines of the delivery steps that hand a file to another app: the step's code (90 the fixed
 * mail app) or the format of a fixed viewer, and the error when the start failed.
 */
public final class ErrorLogger {

	private static final String TAG = "TimeRec.Export";

	public static void log(Context context, int code) {
		Log.i(TAG, "start fixed app, step " + code);
	}

	public static void logError(Context context, int code, Throwable e) {
		Log.w(TAG, "fixed app failed, step " + code, e);
	}

	public static void logViewerStart(Context context, int format) {
		Log.i(TAG, "start fixed viewer, format " + format);
	}

	public static void logViewerError(Context context, int format, Throwable e) {
		Log.w(TAG, "fixed viewer failed, format " + format, e);
	}

}
