package com.fendatix.timerecording.changelog.theme;

import android.graphics.Color;

/**
 * The named text and accent colors of the light and dark theme.
 */
public final class ColorScheme {

	private static int pick(int light, int dark) {
		return ThemeResolver.darkTheme ? dark : light;
	}

	public static int getTextColor() {
		return pick(0xDE000000, 0xFFEEEEEE);
	}

	/**
	 * The color of a color code ("#RRGGBB" or a color name), or the text color when there is none.
	 */
	public static int getTextColor(String colorCode) {
		return colorCode != null ? Color.parseColor(colorCode) : getTextColor();
	}

	public static int secondaryTextColor() {
		return ThemeColors.getColor(16);
	}

	public static int getHintColor() {
		return pick(0x8A000000, 0x99FFFFFF);
	}

	public static int getHighlightColor() {
		return ThemeColors.getColor(11);
	}

	public static int getLinkColor() {
		return pick(0xFF1565C0, 0xFF64B5F6);
	}

	public static int getWarningBackgroundColor() {
		return pick(0xFFFFE0B2, 0xFF6D4C41);
	}

}
