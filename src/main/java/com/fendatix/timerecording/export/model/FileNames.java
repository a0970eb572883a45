package com.fendatix.timerecording.export.model;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

/**
 * Parts and rules of export file names.
 */
public final class FileNames {

	private static final String SEQUENCE_KEY = "Exp.FileNameSeq";

	/**
	 * Between the parts of a generated name.
	 */
	public static String separator() {
		return "_";
	}

	/**
	 * The prefix of generated names, from the settings; "timerec" when it is left empty.
	 */
	public static String prefix() {
		String prefix = sanitize(ExportPrefs.fileNamePrefix.getString().trim());
		return prefix.length() > 0 ? prefix : "timerec";
	}

	/**
	 * Replaces what file systems do not take in a name (path and wildcard characters, quotes,
	 * control characters) and spaces with "_"; null gives "".
	 */
	public static String sanitize(String name) {
		if (name == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(name.length());
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			sb.append(c < 32 || "\\/:*?\"<>| ".indexOf(c) >= 0 ? '_' : c);
		}
		return sb.toString();
	}

	/**
	 * A typed file name: trimmed and sanitized.
	 */
	public static String clean(String name) {
		return sanitize(name != null ? name.trim() : "");
	}

	/**
	 * The next number of the {seq} placeholder, three digits, e.g. "007".
	 */
	public static synchronized String sequenceNumber() {
		int next = PrefReader.getInt(SEQUENCE_KEY, 0) + 1;
		PrefsWriter.putInt(SEQUENCE_KEY, next);
		return StringUtils.padLeft(next, "0", 3);
	}

}
