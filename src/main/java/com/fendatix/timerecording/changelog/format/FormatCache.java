package com.fendatix.timerecording.changelog.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * Decimal number formats by places and separator, built once and reused.
 */
public final class FormatCache {

	private static final FormatCache INSTANCE = new FormatCache();

	private final HashMap<String, DecimalFormat> formats = new HashMap<String, DecimalFormat>();

	public static FormatCache getInstance() {
		return INSTANCE;
	}

	public synchronized void clear() {
		formats.clear();
	}

	/**
	 * A format with exactly the given places, e.g. 2 and ',' give "8,50".
	 */
	public synchronized DecimalFormat get(int places, char separator) {
		String key = places + "" + separator;
		DecimalFormat f = formats.get(key);
		if (f == null) {
			DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
			symbols.setDecimalSeparator(separator);
			f = new DecimalFormat(places > 0 ? "0." + "000000".substring(0, places) : "0", symbols);
			formats.put(key, f);
		}
		return f;
	}

}
