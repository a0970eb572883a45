/*
 * Maps reference type, theme and setting digit to integer preference keys for the colour
 * corrections.
 */
package com.fendatix.timerecording.tasks;

final class ColorKeys {

    static final int REFCOLLIGHT = 0;
    static final int REFCOLDARK = 1;

    static final int THEMELIGHT = 0;
    static final int THEMEDARK = 1;

    // key = digit (1 = transparency, 5 = brightness)
    // +1 for the dark theme, +2 for REFCOLDARK

	static int computeKey(final int referenceType, final int theme, final int digit) {
		// Digit 1 yields keys 1 to 4 and digit 5 yields 5 to 8, e.g. REFCOLDARK in the dark theme
		// with digit 5 gives 5+1+2 = 8.
		int key = digit;
		key += theme == THEMEDARK ? 1 : 0;
		key += referenceType == REFCOLDARK ? 2 : 0;
		return key;
	}

	static int computeKeyForTheme(final int referenceType, final int digit) {
		// Same key, with the theme taken from the one TaskColorAdjuster currently reports.
		final boolean isDark = TaskColorAdjuster.isDarkTheme();
		final int theme = isDark ? THEMEDARK : THEMELIGHT;
		return computeKey(referenceType, theme, digit);
	}

}
