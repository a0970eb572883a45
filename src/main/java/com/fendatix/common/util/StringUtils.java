package com.fendatix.common.util;

import android.content.Context;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextDirectionHeuristics;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Null-safe string helpers. Resource texts hold the placeholders {1}, {2}, ...; the format
 * members replace them with their arguments in order.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/*--- tests ---*/

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isSet(String s) {
		return !isEmpty(s);
	}

	/**
	 * True for null, "" and whitespace only.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	public static boolean isNonBlank(String s) {
		return !isBlank(s);
	}

	public static boolean hasText(String s) {
		return !isBlank(s);
	}

	public static boolean hasValue(String s) {
		return !isBlank(s);
	}

	/**
	 * True if s contains any of the given parts.
	 */
	public static boolean containsAny(String s, String[] parts) {
		if (s == null || parts == null) {
			return false;
		}
		for (String part : parts) {
			if (part != null && s.contains(part)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True if s equals one of the given values.
	 */
	public static boolean isOneOf(String s, String[] values) {
		return s != null && values != null && Arrays.asList(values).contains(s);
	}

	/*--- defaults ---*/

	public static String defaultIfBlank(String s, String defaultValue) {
		return isBlank(s) ? defaultValue : s;
	}

	public static String orDefault(String s, String defaultValue) {
		return defaultIfBlank(s, defaultValue);
	}

	public static String valueOrDefault(String s, String defaultValue) {
		return defaultIfBlank(s, defaultValue);
	}

	/** null becomes "" */
	public static String safeText(String s) {
		return s != null ? s : "";
	}

	/** null or blank becomes "-" */
	public static String toDisplayText(String s) {
		return defaultIfBlank(s, "-");
	}

	/*--- elements ---*/

	/**
	 * The element at index, or null when the array is null or too short.
	 */
	public static String getAt(String[] values, int index) {
		return values != null && index >= 0 && index < values.length ? values[index] : null;
	}

	public static String getAt(List<String> values, int index) {
		return values != null && index >= 0 && index < values.size() ? values.get(index) : null;
	}

	public static String elementAt(String[] values, int index) {
		return getAt(values, index);
	}

	/*--- changes ---*/

	/**
	 * Replaces every occurrence of target literally; a null text stays null.
	 */
	public static String replace(String s, String target, String replacement) {
		return s != null ? s.replace(target, replacement) : null;
	}

	/**
	 * Splits at every occurrence of the literal separator; null gives an empty array.
	 */
	public static String[] split(String s, String separator) {
		if (s == null) {
			return new String[0];
		}
		ArrayList<String> parts = new ArrayList<String>();
		int start = 0;
		int pos;
		while ((pos = s.indexOf(separator, start)) >= 0) {
			parts.add(s.substring(start, pos));
			start = pos + separator.length();
		}
		parts.add(s.substring(start));
		return parts.toArray(new String[parts.size()]);
	}

	public static String join(Object[] items) {
		return join(items, ", ");
	}

	public static String join(Object[] items, String separator) {
		return items != null ? join(Arrays.asList(items), separator, false) : "";
	}

	public static String join(Collection<?> items, String separator) {
		return join(items, separator, false);
	}

	/**
	 * With skipBlank, null and blank items are left out.
	 */
	public static String join(Collection<?> items, String separator, boolean skipBlank) {
		StringBuilder sb = new StringBuilder();
		if (items != null) {
			for (Object item : items) {
				if (skipBlank && (item == null || isBlank(item.toString()))) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(separator);
				}
				sb.append(item);
			}
		}
		return sb.toString();
	}

	/**
	 * Cuts to at most maxLength characters; null stays null.
	 */
	public static String truncate(String s, int maxLength) {
		return s != null && s.length() > maxLength ? s.substring(0, maxLength) : s;
	}

	/**
	 * Like truncate, but a cut text ends with an ellipsis within maxLength.
	 */
	public static String shorten(String s, int maxLength) {
		return s != null && s.length() > maxLength ? s.substring(0, maxLength - 1) + "\u2026" : s;
	}

	/**
	 * Line breaks (and the blanks around them) become the separator, so the text runs on one line.
	 */
	public static String breakAt(String s, String separator) {
		return s != null ? s.replaceAll("\\s*[\\r\\n]+\\s*", separator) : null;
	}

	/** trimmed, null becomes "" */
	public static String prepare(String s) {
		return s != null ? s.trim() : "";
	}

	public static String lowerCase(String s, Locale locale) {
		return s != null ? s.toLowerCase(locale) : null;
	}

	/**
	 * Trimmed, without a trailing colon, so the caller can add its own punctuation.
	 */
	public static String trimLabel(String s) {
		String t = s.trim();
		return t.endsWith(":") ? t.substring(0, t.length() - 1).trim() : t;
	}

	public static String indentText(String s) {
		return "    " + s;
	}

	/** "[text]"; the text sits between the first and the last character */
	public static String formatHeading(String s) {
		return "[" + s + "]";
	}

	/** the text between brackets, marked for a link span from index 1 */
	public static String underline(String s) {
		return formatHeading(s);
	}

	/** the text in angle quotes */
	public static String emphasize(String s) {
		return "\u00ab" + s + "\u00bb";
	}

	/**
	 * Kept left to right (times and numbers) inside right-to-left text.
	 */
	public static String formatText(String s) {
		return BidiFormatter.getInstance().unicodeWrap(s, TextDirectionHeuristics.LTR);
	}

	/** the text in a smaller size */
	public static CharSequence secondaryText(String s) {
		SpannableString span = new SpannableString(s);
		span.setSpan(new RelativeSizeSpan(0.85f), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/*--- padding ---*/

	/**
	 * Pads on the left with pad up to length: padLeft(7, "0", 2) gives "07".
	 */
	public static String padLeft(Object value, String pad, int length) {
		StringBuilder sb = new StringBuilder(String.valueOf(value));
		while (sb.length() < length) {
			sb.insert(0, pad);
		}
		return sb.toString();
	}

	public static String pad(Object value, String pad, int length) {
		return padLeft(value, pad, length);
	}

	public static String padNumber(int value, String pad, int length) {
		return padLeft(value, pad, length);
	}

	public static String padText(String value, String pad, int length) {
		return padLeft(value, pad, length);
	}

	/** the text with a blank on both sides */
	public static String padded(String s) {
		return " " + s + " ";
	}

	/*--- numbers ---*/

	/**
	 * 0 for null or blank text; other text that is no number throws NumberFormatException. Blanks
	 * around the number are ignored.
	 */
	public static int parseInt(String s) {
		return s == null || s.trim().length() == 0 ? 0 : Integer.parseInt(s.trim());
	}

	/** 0 for null or text that is no number */
	public static int parseIntSafe(String s) {
		return parseIntOrDefault(s, 0);
	}

	public static int parseIntOrDefault(String s, int defaultValue) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	public static int toInt(String s) {
		return parseIntSafe(s);
	}

	public static int toInt(TextView view) {
		return parseIntSafe(view.getText().toString());
	}

	public static int intValue(TextView view) {
		return toInt(view);
	}

	public static int readInt(TextView view) {
		return toInt(view);
	}

	/** the digits of s as a number, for example 12 for "id12"; 0 without digits */
	public static int parseId(String s) {
		return parseIntSafe(s.replaceAll("\\D", ""));
	}

	/** null for null or text that is no number */
	public static Integer toInteger(String s) {
		try {
			return Integer.valueOf(s.trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** 0 for null or text that is no number; a decimal comma counts as a point */
	public static double toDouble(String s) {
		try {
			return Double.parseDouble(s.trim().replace(',', '.'));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static double parseDouble(String s) {
		return toDouble(s);
	}

	public static float toFloat(String s, float defaultValue) {
		try {
			return Float.parseFloat(s.trim().replace(',', '.'));
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	public static float parseFloat(String s, float defaultValue) {
		return toFloat(s, defaultValue);
	}

	/*--- resources ---*/

	public static String getText(Context context, int resId) {
		return context.getString(resId);
	}

	public static String getLabel(Context context, int resId) {
		return context.getString(resId);
	}

	public static String resourceString(Context context, int resId) {
		return context.getString(resId);
	}

	/** the resource text in parentheses, shown where no value is set */
	public static String placeholderText(Context context, int resId) {
		return "(" + context.getString(resId) + ")";
	}

	public static String[] getStrings(Context context, int[] resIds) {
		String[] out = new String[resIds.length];
		for (int i = 0; i < resIds.length; i++) {
			out[i] = context.getString(resIds[i]);
		}
		return out;
	}

	/**
	 * The resource text with {1}, {2}, ... replaced by the arguments in order.
	 */
	public static String format(Context context, int resId, Object... args) {
		String s = context.getString(resId);
		for (int i = 0; i < args.length; i++) {
			s = s.replace("{" + (i + 1) + "}", String.valueOf(args[i]));
		}
		return s;
	}

	public static String getString(Context context, int resId, Object... args) {
		return format(context, resId, args);
	}

	public static String formatString(Context context, int resId, String arg) {
		return format(context, resId, arg);
	}

	public static String formatRes(Context context, int resId, String arg) {
		return format(context, resId, arg);
	}

	public static String formatResource(Context context, int resId, String arg) {
		return format(context, resId, arg);
	}

	public static String getLabelWithValue(Context context, int resId, String arg) {
		return format(context, resId, arg);
	}

	public static String formatWithNumber(Context context, int resId, int number) {
		return format(context, resId, number);
	}

	/** the quantity text, for example "3 months" */
	public static String getQuantityText(Context context, int resId, int quantity) {
		return format(context, resId, quantity);
	}

	/**
	 * The resource text with {1} replaced by the text of a second resource.
	 */
	public static String formatResource(Context context, int resId, int argResId) {
		return format(context, resId, context.getString(argResId));
	}

	public static String formatResources(Context context, int resId, int argResId) {
		return formatResource(context, resId, argResId);
	}

	public static String formatWithResource(Context context, int resId, int argResId) {
		return formatResource(context, resId, argResId);
	}

	public static String formatWithRes(Context context, int resId, int argResId) {
		return formatResource(context, resId, argResId);
	}

	public static String formatStringRes(Context context, int resId, int argResId) {
		return formatResource(context, resId, argResId);
	}

	public static String joinResources(Context context, int resId, int argResId) {
		return formatResource(context, resId, argResId);
	}

	public static String combineLabel(Context context, int resId, int argResId) {
		return formatResource(context, resId, argResId);
	}

	public static String combineLabels(Context context, int resId, int argResId) {
		return formatResource(context, resId, argResId);
	}

	public static String concat(Context context, int resId, int argResId) {
		return formatResource(context, resId, argResId);
	}

	public static String getShowLabel(Context context, int resId, int argResId) {
		return formatResource(context, resId, argResId);
	}
}
