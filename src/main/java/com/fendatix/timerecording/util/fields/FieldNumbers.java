package com.fendatix.timerecording.util.fields;

/**
 * Whole numbers typed into value fields.
 */
public final class FieldNumbers {

	/**
	 * The number in the text, decimals cut off, e.g. " 7 " gives 7 and "7.9" gives 7; text that is
	 * no number gives 0.
	 */
	public static int parse(String text) {
		String s = text != null ? text.trim().replace(',', '.') : "";
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			try {
				return (int) Double.parseDouble(s);
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}

}
