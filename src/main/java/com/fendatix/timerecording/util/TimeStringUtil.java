/*
 * Joins two numbers with a separator, padding each one below 10 with a leading zero.
 */
package com.fendatix.timerecording.util;

public final class TimeStringUtil {
	
	public static StringBuilder appendRange(StringBuilder sb, long t1, long t2, String sep) {
		// For example, (8, 30, ":") gives "08:30"; values of 100 or more are written in full.
		if (t1 < 10) sb.append("0");
		sb.append(t1);
		sb.append(sep);
		if (t2 < 10) sb.append("0");
		sb.append(t2);
		return sb;
	}
	
	public static String formatRange(long t1, long t2, String sep) {
		StringBuilder b = new StringBuilder();
		appendRange(b, t1, t2, sep);
		return b.toString();
	}
	
}
