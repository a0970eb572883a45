package com.fendatix.timerecording.util;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Icons with their color channels and opacity scaled.
 */
public final class DrawableTinter {

	/**
	 * Each factor scales its channel; 1 keeps it, for example alpha 0.3 draws the icon faint.
	 */
	public static Drawable createTinted(Context context, int drawableRes, float red, float green, float blue, float alpha) {
		Drawable drawable = context.getDrawable(drawableRes).mutate();
		ColorMatrix matrix = new ColorMatrix();
		matrix.setScale(red, green, blue, alpha);
		drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
		return drawable;
	}

}
