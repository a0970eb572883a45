package com.fendatix.timerecording.changelog.theme;

/**
 * Colours of the on-screen grid reports, following the theme: 0 to 2 cell backgrounds (plain,
 * alternate, totals), 3 and 4 text colours (plain, alternate).
 */
public final class GridColors {

	public static int get(int index) {
		switch (index) {
			case 0: return ThemeColors.getStripeColor(1);
			case 1: return ThemeColors.getStripeColor(2);
			case 2: return ThemeColors.getStripeColor(3);
			case 3: return ColorScheme.getTextColor();
			case 4: return ColorScheme.secondaryTextColor();
			default: throw new IllegalArgumentException("no grid color " + index);
		}
	}
}
