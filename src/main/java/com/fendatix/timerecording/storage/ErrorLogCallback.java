/*
 * Builds a plain-text storage error report from the owning SdCardAccessError and passes it to the
 * feedback mail sender when the title bar action of ErrorLogPage fires. The report gives the
 * directory name and type, the external storage state, the resolved path with its flags, the
 * result of a fresh directory check, and, when available, a path check and the full stack trace.
 */
package com.fendatix.timerecording.storage;

import android.os.Environment;

import com.fendatix.generic.exception.ExceptionUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.breaks.FeedbackMailSender;

import java.io.File;

final class ErrorLogCallback implements ObjectCallback {

	final ErrorLogPage page;

	ErrorLogCallback(ErrorLogPage page) {
		this.page = page;
	}

	@Override
	public final void onValue(Object value) {
		SdCardAccessError owner = page.owner;
		StringBuilder report = new StringBuilder();
		report.append("Cannot access storage for '").append(owner.displayName).append("' [").append(owner.directory.type).append("]").append("\n");
		report.append("SD Card State: ").append(Environment.getExternalStorageState()).append("\n");
		report.append("Failed path: ").append(owner.primaryFile==null ? "-" : owner.primaryFile.toString()+" ["+SdCardAccessError.fileFlags(owner.primaryFile)+"]").append(owner.readOnly ? " [ro]" : "").append("\n");
		// checkDirectory runs at send time, so it reflects the current state rather than the state
		// at failure, and it may create the directory as a side effect.
		report.append("Op: [").append(owner.checkDirectory()).append("]");
		String pathCheck = "";
		if (owner.failedPath!=null) {
			pathCheck = "\n" + "Path check: " + whitelistCheck(owner.failedPath);
		}
		String message = report.toString() + pathCheck;
		if (owner.exception!=null) {
			message += "\n\n" + ExceptionUtil.fullStackTraceText(owner.exception);
		}
		FeedbackMailSender.sendErrorReport(owner.context, null, message);
	}

	/**
	 * The checks run in order and the first failure wins: a missing path reports "not found"
	 * before any permission test, and a readable but unwritable path reports "read only".
	 */
	private static String whitelistCheck(File check) {
		String prefix = check.getAbsolutePath()+": ";
		if (!check.exists()) {
			return prefix + "not found";
		}
		prefix += check.isDirectory() ? "directory " : " file ";
		if (!check.canRead()) {
			return prefix + "access denied";
		}
		if (!check.canWrite()) {
			return prefix + "read only";
		}
		return prefix + "okay";
	}

}
