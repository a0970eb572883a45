package com.fendatix.timerecording.util.breaks;

import android.content.Context;
import android.content.res.Configuration;

import com.fendatix.timerecording.changelog.theme.ThemeResolver;

/**
 * Questions about the current theme, screen size and orientation.
 */
public final class ThemeUtil {

	/** the dialog theme in use */
	public static int getTheme(Context context) {
		return ThemeResolver.dialogTheme(false);
	}

	public static String getThemeName(Context context) {
		return context.getResources().getResourceEntryName(getTheme(context));
	}

	public static boolean isMaterial(int theme) {
		return theme == android.R.style.Theme_Material_Dialog
				|| theme == android.R.style.Theme_Material_Light_Dialog
				|| theme == android.R.style.Theme_Material_NoActionBar
				|| theme == android.R.style.Theme_Material_Light_NoActionBar;
	}

	/** full-screen themes have no padding above and below the content */
	public static boolean skipsVerticalPadding(int theme) {
		return theme == android.R.style.Theme_Material_NoActionBar
				|| theme == android.R.style.Theme_Material_Light_NoActionBar;
	}

	/** full-screen themes limit the height of the button panel */
	public static boolean isLimited(String themeName) {
		return themeName.endsWith("NoActionBar");
	}

	/** one of the Configuration.SCREENLAYOUT_SIZE_ values */
	public static int getSizeClass(Context context) {
		return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	public static boolean isLargeScreen(int sizeClass) {
		return sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** viewMode: the Configuration orientation the screen was built for */
	public static boolean isPortrait(int viewMode) {
		return viewMode == Configuration.ORIENTATION_PORTRAIT;
	}

	public static boolean isLandscape(int viewMode) {
		return viewMode == Configuration.ORIENTATION_LANDSCAPE;
	}

}
