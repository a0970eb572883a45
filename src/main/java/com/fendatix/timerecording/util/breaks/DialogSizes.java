package com.fendatix.timerecording.util.breaks;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Fits dialog sizes to the screen.
 */
public final class DialogSizes {

	/**
	 * @param sizesDp width and height in dp
	 * @return width and height in dp, each at most 90 % of the screen's
	 */
	public static int[] scale(Context context, int[] sizesDp) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidthDp = (int) (dm.widthPixels / dm.density);
		int screenHeightDp = (int) (dm.heightPixels / dm.density);
		return new int[] {
				Math.min(sizesDp[0], screenWidthDp * 9 / 10),
				Math.min(sizesDp[1], screenHeightDp * 9 / 10) };
	}

}
