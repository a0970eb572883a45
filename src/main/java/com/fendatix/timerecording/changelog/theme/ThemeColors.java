package com.fendatix.timerecording.changelog.theme;

import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * The theme's color table by index, and color lists for views that can be disabled.
 */
public final class ThemeColors {

	/**
	 * Indexes: 5 ok, 6 error, 8 and 9 an open task's tag on the dark and on the light theme, 10
	 * tint of a new row, 11 highlight (and a checked-in task's tag), 13 divider, 14 and 15 section
	 * header background and text, 16 secondary text, 17 warning, 19 highlighted text, 20 and 21
	 * note text and hint, 22 minor text, 23 neutral line.
	 */
	public static int getColor(int index) {
		boolean dark = ThemeResolver.darkTheme;
		switch (index) {
			case 5: return dark ? 0xFF81C784 : 0xFF2E7D32;
			case 6: return dark ? 0xFFE57373 : 0xFFC62828;
			case 8: return 0xFFB0BEC5;
			case 9: return 0xFF607D8B;
			case 10: return dark ? 0x4080CBC4 : 0x3300796B;
			case 11: return dark ? 0xFF80CBC4 : 0xFF00796B;
			case 13: return dark ? 0x33FFFFFF : 0x1F000000;
			case 14: return dark ? 0xFF424242 : 0xFFE0E0E0;
			case 15: return dark ? 0xFFEEEEEE : 0xFF212121;
			case 16: return dark ? 0xB3FFFFFF : 0x8A000000;
			case 17: return dark ? 0xFFFFB74D : 0xFFE65100;
			case 19: return dark ? 0xFF4DB6AC : 0xFF00695C;
			case 20: return dark ? 0xFFE0E0E0 : 0xFF212121;
			case 21: return dark ? 0x80FFFFFF : 0x61000000;
			case 22: return dark ? 0xFFBDBDBD : 0xFF616161;
			case 23: return 0xFF9E9E9E;
			default: throw new IllegalArgumentException("no theme color " + index);
		}
	}

	/**
	 * Background of every other row; level 1 is the faintest.
	 */
	public static int getStripeColor(int level) {
		int base = ColorScheme.getTextColor();
		return Color.argb(12 * level, Color.red(base), Color.green(base), Color.blue(base));
	}

	/**
	 * The color, and the dim color for disabled views.
	 */
	public static ColorStateList forNormalAndDim(int normal, int dim) {
		return new ColorStateList(
				new int[][] { { -android.R.attr.state_enabled }, {} },
				new int[] { dim, normal });
	}

	/**
	 * The color, dimmed to 38 % for disabled views.
	 */
	public static ColorStateList forColor(int color) {
		int dim = Color.argb(Color.alpha(color) * 38 / 100, Color.red(color), Color.green(color), Color.blue(color));
		return forNormalAndDim(color, dim);
	}

	public static ColorStateList textColors() {
		return forColor(ColorScheme.getTextColor());
	}

	public static ColorStateList linkColors() {
		return forColor(ColorScheme.getLinkColor());
	}

}
