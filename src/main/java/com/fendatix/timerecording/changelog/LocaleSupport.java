package com.fendatix.timerecording.changelog;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * date pattern based on Android settings, and legacy character encodings per language
 */
public final class LocaleSupport {

	public static String getDatePattern(Context context) {
		DateFormat f = android.text.format.DateFormat.getDateFormat(context);
		// Returns null when the system date format is not a SimpleDateFormat and has no pattern.
		return (f instanceof SimpleDateFormat)? ((SimpleDateFormat) f).toPattern():null;
	}

	/**
	 * language code to {encoding, label}; "iw" is the older code for Hebrew
	 */
	public static Map getLegacyEncodings(boolean includeIw) {
		// Insertion order is kept, so callers see "iw" right after "he"; each value is an
		// {encoding, label} pair.
		Map out = new LinkedHashMap();

		out.put("ko", new String[]{"EUC-KR", "Korean"});
		out.put("ja", new String[]{"Shift_JIS", "Japanese"});
		out.put("ru", new String[]{"ISO-8859-5", "Cyrillic"});
		out.put("he", new String[]{"ISO-8859-8", "Hebrew"});
		if (includeIw) {
			out.put("iw", new String[]{"ISO-8859-8", "Hebrew"});
		}
		out.put("tr", new String[]{"ISO-8859-9", "Turkish"});

		return out;
	}

}
