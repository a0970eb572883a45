/*
 * Adjusts a task row colour according to the "TaskColorCorrection" preferences and caches the
 * result. adjustColor returns the input unchanged when it is blank, correction is off, or neither
 * the dimension 1 nor the dimension 5 percentage for alt is positive. Otherwise it replaces alpha
 * and scales HSV value, storing the result in one of four caches picked by alt and dark theme.
 * Cache entries are keyed only by row, so they stay in effect until clearCache runs.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.graphics.Color;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class TaskColorAdjuster {

	private static final HashMap cacheLight = new HashMap();
	private static final HashMap cacheDark = new HashMap();
	private static final HashMap cacheLightAlt = new HashMap();
	private static final HashMap cacheDarkAlt = new HashMap();

	public static void clearCache() {
		cacheLight.clear();
		cacheDark.clear();
		cacheLightAlt.clear();
		cacheDarkAlt.clear();
	}

	public static String adjustColor(int row, String ori, int alt) {

		if ( StringUtils.isBlank(ori) ) {
			return ori;
		}

		String prefs = PrefReader.getString("TaskColorCorrection", "");
		// Correction is enabled only when the stored string begins with '1'.
		if ( !prefs.startsWith("1") ) {
			return ori;
		}

		ColorCorrectionPrefs correction = ColorCorrectionPrefs.open("TaskColorCorrection");
		int key1 = ColorKeys.computeKeyForTheme(alt, 1);
		int key2 = ColorKeys.computeKeyForTheme(alt, 5);
		boolean relevant = correction.getInt(key1) > 0 || correction.getInt(key2) > 0;
		if ( !relevant ) {
			return ori;
		}

		HashMap cache;
		boolean night = ThemeResolver.darkTheme;
		// One cache per combination of alt and theme, because each combination gives a different
		// result for the same row.
		if (alt == 1) {
			cache = night ? cacheDarkAlt : cacheLightAlt;
		} else {
			cache = night ? cacheDark : cacheLight;
		}

		// Only the row is used as the key, so a later call for that row returns the cached colour
		// even if ori differs.
		Integer val = row;
		String targetColor = (String) cache.get(val);
		if (targetColor != null) {
			return targetColor;
		}

		int color = RowColors.parseColor(ori);

		int sat = getCorrectionPercent(alt, 1);
		int value = getCorrectionPercent(alt, 5);

		if (sat > 0) {
			// A stored 1 counts as 0 and leaves alpha at 255. For example, 40 gives mix round(102)
			// = 102 and alpha 255 - 102 = 153; the original alpha is replaced, not scaled.
			if (sat == 1) {
				sat = 0;
			}
			int mix = Math.round(sat / 100f * 255f);
			mix =  255 - mix;
			color = Color.argb(mix, Color.red(color), Color.green(color), Color.blue(color));
		}

		if ( value > 0 ) {
			int alpha = Color.alpha(color);
			int direction = 1;
			if ( night ) {
				direction = -1;
			}
			// Factor is 1 + value/100 in the light theme and 1 - value/100 in the dark theme; for
			// example, 20 gives 1.2 or 0.8, and brightness is capped at 1.
			Float aVal = direction * (value/100f) + 1;
			float [] hsv = new float[3];
			Color.colorToHSV(color, hsv);
			hsv[2] *= aVal; // <-- value
			if (hsv[2] > 1){
				hsv[2] = 1;
			}
			// Keeps the alpha from the previous step.
			color = Color.HSVToColor(alpha, hsv);
		}

		targetColor = RowColors.formatColorHex(color);
		cache.put(val, targetColor);
		return targetColor;
	}

	/** the stored corrections, see BackgroundColorPanel */
	static ColorCorrectionPrefs getCorrectionPrefs() {
		return ColorCorrectionPrefs.open("TaskColorCorrection");
	}

	static boolean isDarkTheme() {
		return ThemeResolver.darkTheme;
	}

	/**
	 * Opens the preference store on every call; the key is derived from alt and the dimension
	 * number.
	 */
	private static int getCorrectionPercent(int alt, int dim) {
		int key = ColorKeys.computeKeyForTheme(alt, dim);
		ColorCorrectionPrefs correction = ColorCorrectionPrefs.open("TaskColorCorrection");
		return correction.getInt(key);
	}

	public static String buildTitle(Context context) {
		String title = context.getString(R.string.commonCategories)
		+ ": " + context.getString(R.string.colorAdjustment);
		return title;
	}

	public static void showColorDialog(Context context) {
		String title = buildTitle(context);
		ArrayList items = new ArrayList();
		int [] buttonIds = {R.string.buttonSave, R.string.buttonCancel};
		new BackgroundColorPanel(context, title, buttonIds, context, items);
	}



}
