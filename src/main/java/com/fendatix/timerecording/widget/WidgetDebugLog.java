/*
 * Writes timestamped widget debug lines to widget-debug.txt in the app's external files directory.
 * Whether logging is on is decided on the first log call from TweaksDialog, unless setEnabled has
 * already been called. A single file-backed instance is created lazily on the first enabled call
 * and reused afterwards.
 */
package com.fendatix.timerecording.widget;

import android.content.Context;

import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.TweaksDialog;

import java.io.File;
import java.io.FileOutputStream;

public final class WidgetDebugLog {

	final File logDir;
	final File logFile;
	/**
	 * Stays -1 until setEnabled(true) is called.
	 */
	private static int logLevel = 0; // 0:lazy; -1:inactive; 1:active

	private static WidgetDebugLog instance = null;

	private WidgetDebugLog(Context context) {
		this.logDir = context.getExternalFilesDir(null);
		this.logFile = new File(logDir, "widget-debug.txt");

		try {
			// Opening the file without append empties it; this size check runs only once, when the
			// single instance is created.
			if (logFile.exists() && logFile.length() > (32 * 1024)) {
				FileOutputStream fos = new FileOutputStream(logFile, false);
				fos.flush();
				fos.close();
			}
		}
		catch (Throwable ign) {
			// ignore
		}
	}

	private synchronized void writeLine(String msg, Object... args) {
		try {
			StringBuilder text = new StringBuilder();
			text.append(DateUtil.fromMillis(System.currentTimeMillis()).format("%Y-%m-%d %H:%M:%S"));
			text.append(" ");
			text.append(msg);
			// Each argument is bracketed, so log(ctx, "update", 3) appends a line ending in
			// "update [3]".
			for (int i = 0; i < args.length; i++) {
				text.append(" [");
				text.append(args[i]);
				text.append("]");
			}
			text.append("\n");
			// The file is reopened in append mode for every line, and any write failure is
			// swallowed.
			FileOutputStream fos = new FileOutputStream(logFile, true);
			try {
				fos.write(text.toString().getBytes());
				fos.flush();
			}
			finally {
				fos.close();
			}
		}
		catch (Throwable ign) {
			// ignore
		}
	}

	public static void log(Context context, String msg, Object... args) {
		if (logLevel==-1) {
			return; // off
		}
		if (logLevel==0) {
			// Only the first call in state 0 consults the preference, because setEnabled always
			// leaves 1 or -1.
			setEnabled(TweaksDialog.isWidgetDebugEnabled(context));
		}
		if (logLevel==1) {
			if (instance == null) {
				instance = new WidgetDebugLog(context);
			}
			instance.writeLine(msg,args);
		}
	}

	public static void setEnabled(boolean b) {
		logLevel = b ? 1 : -1;
	}

}
