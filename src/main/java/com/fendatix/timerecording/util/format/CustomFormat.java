package com.fendatix.timerecording.util.format;

import com.fendatix.common.util.StringUtils;

/**
 * The custom number format of stamp values (field type 4): signed whole numbers, entered with a
 * sign helper. Decimals are rounded, e.g. "-2,5" gives -3 and "7.4" gives 7.
 */
public final class CustomFormat {

	/** 0 for text that is no number */
	public static int fromText(String text) {
		return text != null ? fromNumber(StringUtils.toDouble(text)) : 0;
	}

	public static int fromNumber(double value) {
		return (int) (value < 0 ? -Math.round(-value) : Math.round(value));
	}

}
