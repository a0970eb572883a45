package com.fendatix.timerecording.changelog.view.colors;

import android.graphics.Color;

import com.fendatix.timerecording.tasks.RowColors;

/**
 * The text colors of rows of tasks still running (the task's tentative grid color).
 */
public final class TentativeColors {

	/** the color of the code; 0 for none or an invalid code */
	public static int getColor(String colorCode) {
		return RowColors.parseColor(colorCode);
	}

	/**
	 * The color of alternate rows: 15 % darker, or brighter when it is dark already; 0 for none.
	 */
	public static int getAlternateColor(String colorCode) {
		int color = getColor(colorCode);
		if (color == 0) {
			return 0;
		}
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] = hsv[2] > 0.5f ? hsv[2] * 0.85f : Math.min(1f, hsv[2] * 1.15f + 0.05f);
		return Color.HSVToColor(Color.alpha(color), hsv);
	}

}
