package com.fendatix.generic.exception;

import android.content.Context;
import android.content.res.Resources;
import android.view.InflateException;

import com.fendatix.timerecording.backup.BackupService;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Static helpers that turn throwables into text and react to fatal errors.
 */
public final class ExceptionUtil {

	public static String stackTraceOf(Throwable e) {
		// Returns a placeholder for null instead of returning null.
		if (e == null) {
			return "<no exception>";
		}
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.getBuffer().toString();
	}

	/**
	 * cuts the text to 1900 characters.
	 */
	private static String truncate(String s) {
		// Example: a 2500-character text becomes its first 1900 characters plus "...", which is
		// 1903 in total.
		if (s.length() > 1900) {
			return s.substring(0, 1900) + "...";
		} else {
			return s;
		}
	}
	
	/**
	 * follows the cause chain, stopping at a self-referencing cause.
	 */
	public static Throwable rootCause(Throwable e) {
		// A null input returns null. A throwable with no cause is its own root.
		while (e != null && e.getCause()!=null && e.getCause()!=e) {
			e = e.getCause();
		}
		return e;
	}

	/**
	 * get full nested stack trace
	 */
	public static String fullStackTraceText(Throwable e) {
		String firstLevel = stackTraceOf(e);
		if (firstLevel!=null && firstLevel.length()>1900) {
			// long nested trace: append the root cause separately
			if (firstLevel.indexOf("Caused by: ")>=0) {
				String rootCause = stackTraceOf(rootCause(e));
				// At most 1903 + 12 + 1903 = 3818 characters, since the separator is a newline
				// plus the 11 characters of "Caused by: ".
				firstLevel = truncate(firstLevel)+"\nCaused by: " + truncate(rootCause);
				return firstLevel;
			}
		}
		return truncate(firstLevel);
	}

	
	/*
	 * shortcut for friendly messages
	 */
	public static String messageOf(Throwable e) {
		// For DGDatabaseException the message is returned even when it is null. Other types fall
		// back to toString() when they have no message.
		if (e instanceof DGDatabaseException) {
			return e.getMessage();
		} else if (e.getMessage()!=null) {
			return e.getMessage();
		} else {
			return e.toString();
		}
	}
	
	/**
	 * takes a backup if the root cause is one of the fatal error types below.
	 */
	public static void handleFatal(Context context, Throwable e) {
		Throwable rootCause = rootCause(e);
		boolean isFatal = rootCause instanceof VerifyError
				|| rootCause instanceof Resources.NotFoundException
				|| rootCause instanceof InflateException
				|| rootCause instanceof IllegalArgumentException
				;
		if (isFatal) {
			try {
				// Backup errors are swallowed, so handling a fatal error never throws from here.
				BackupService.backupOnFatalError(context);
			} catch (Throwable ignored) {
			}
		}
	}

	public static boolean isReadWriteOpenFailure(Throwable e) {
		// Matches on message text, so it depends on the exact wording of that error.
		return e.toString().contains("Could not open the database in read/write mode");
	}

}
