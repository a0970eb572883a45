/*
 * Writes diagnostic lines to diagnostics.txt only when the entry's flag level shares a bit with a
 * log level kept in a static field. That level is read from shared preferences on the first check
 * or on each loadLogLevel call. The convenience overloads log under ALARM_INFO.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendatix.common.util.LogWriter;
import com.fendatix.timerecording.pro.R;

public final class DebugLog {

	private static Integer logLevel;

	public static final Object[] NO_ARGS = null;

	/**
	 * Rereads the stored level on every call and replaces the cached one; a missing key yields 0,
	 * which disables every flag.
	 */
	static int loadLogLevel(Context ctx) {
		final SharedPreferences p = ctx.getSharedPreferences("fendatix.timerecording", 0);
		logLevel = p.getInt("Temp.LOGFILE_LEVEL",0);
		return logLevel;
	}

	public static boolean isLevelEnabled(final Context ctx, final int level) {
		if (DebugLog.logLevel==null) {
			loadLogLevel(ctx);
		}
		// Levels act as bit masks: a stored 3 with level 2 gives 3&2=2, so it is enabled; with
		// level 4 it gives 0, so it is disabled.
		boolean enabled = (DebugLog.logLevel&level)>0;
		return enabled;
	}

	public static boolean isCategoryEnabled(final Context ctx, final LogFlag flag) {
		return isLevelEnabled(ctx,flag.level);
	}

	static LogWriter getLogWriter(Context ctx) {
		return new LogWriter(ctx,"diagnostics.txt");
	}

	public static void log(final Context ctx, final LogFlag flag, final String msg, final Object... args) {
		if (isCategoryEnabled(ctx,flag)) {
			getLogWriter(ctx).write(flag + " " + msg, args);
		}
	}

	/**
	 * Alarm and reminder diagnostics go under ALARM_INFO.
	 */
	public static boolean isEnabled(final Context ctx) {
		return isCategoryEnabled(ctx, LogFlag.ALARM_INFO);
	}

	public static void log(final Context ctx, final String msg, final Object... args) {
		log(ctx, LogFlag.ALARM_INFO, msg, args);
	}

	public static void logMessage(final Context ctx, final String msg) {
		log(ctx, LogFlag.ALARM_INFO, msg);
	}

	/**
	 * Writes the level just loaded to the log file, so the file shows where each setting starts.
	 * Nothing is written while logging is off.
	 */
	public static void applyLogLevel(final Context ctx) {
		if (logLevel != null && logLevel > 0) {
			getLogWriter(ctx).write("log level " + logLevel);
		}
	}

	public static void showLogfileDialog(final Context ctx) {
		// Reloading first makes the dialog start from the stored level rather than a stale cached
		// one.
		loadLogLevel(ctx);
		new LogSettingsView(ctx, "Debug Logfile", new int[]{R.string.buttonSave,R.string.buttonCancel},ctx);
	}

}
