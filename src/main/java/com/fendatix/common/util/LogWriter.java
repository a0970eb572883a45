package com.fendatix.common.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends lines to a log file in the app's external files folder (the internal one when there is
 * no external storage), where the user can open it.
 */
public final class LogWriter {

	public final File file;

	public LogWriter(Context context, String fileName) {
		File dir = context.getExternalFilesDir(null);
		this.file = new File(dir != null ? dir : context.getFilesDir(), fileName);
	}

	/**
	 * One line: time stamp, message and the arguments separated by " | "; a Throwable argument
	 * adds its stack trace. A failed write goes to the system log only.
	 */
	public synchronized void write(String msg, Object... args) {
		StringBuilder line = new StringBuilder();
		line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
		line.append(' ').append(msg);
		if (args != null) {
			for (Object arg : args) {
				line.append(" | ");
				line.append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : String.valueOf(arg));
			}
		}
		line.append('\n');
		try {
			Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8);
			try {
				out.write(line.toString());
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.w("LogWriter", "cannot write " + file, e);
		}
	}
}
