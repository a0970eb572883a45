package com.fendatix.timerecording.export.format;

/**
 * Quoting of CSV values.
 */
public final class CsvHelper {

	/**
	 * Puts a value in double quotes when it holds the separator, a quote or a line break, and
	 * doubles the quotes inside, e.g. a"b;c with ";" gives "a""b;c". Null gives an empty string.
	 */
	public static String quote(String value, String separator) {
		if (value == null) {
			return "";
		}
		boolean needsQuotes = value.contains("\"") || value.contains("\n") || value.contains("\r")
				|| (separator != null && separator.length() > 0 && value.contains(separator));
		return needsQuotes ? "\"" + value.replace("\"", "\"\"") + "\"" : value;
	}

}
