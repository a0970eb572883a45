package com.fendatix.timerecording.changelog.theme;

import android.content.Context;

import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.ThemeAuto;

/**
 * The light or dark theme chosen in the settings, and the dialog themes that go with it.
 */
public final class ThemeResolver {

	/** set by resolve; all theme colors follow it */
	public static boolean darkTheme;

	/**
	 * Reads the theme setting: 0 light, 1 dark, 2 and 3 follow the day and night settings of
	 * ThemeAuto.
	 */
	public static void resolve(Context context) {
		int theme = AppSettings.theme.getValue();
		darkTheme = theme == 1 || (theme >= 2 && ThemeAuto.isDarkTheme(context));
	}

	/**
	 * @param fullScreen a window that fills the screen instead of a floating dialog
	 */
	public static int dialogTheme(boolean fullScreen) {
		if (fullScreen) {
			return darkTheme ? android.R.style.Theme_Material : android.R.style.Theme_Material_Light_DarkActionBar;
		}
		return darkTheme ? android.R.style.Theme_Material_Dialog : android.R.style.Theme_Material_Light_Dialog;
	}

}
