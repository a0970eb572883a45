/*
 * Decides whether the dark theme applies and opens the dialog that edits this setting. The
 * settings use three slots: 0 for the auto flag, 1 for the day start and 2 for the night start. In
 * auto mode the system night mode decides. Otherwise the current clock time is compared with the
 * stored range.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;
import android.content.res.Configuration;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.util.BuildFlags;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class ThemeAuto {

	static final boolean featureEnabled = BuildFlags.isAndroidQ;
	/**
	 * With the feature on, the key gets a "Q" suffix, so the two flag states keep separate stored
	 * settings.
	 */
	private static final String settingsKey = "ThemeAuto.settings"+(featureEnabled?"Q":"");

	// -----------------------------------------------------------
	// activation
	// -----------------------------------------------------------

	static boolean isAutoEnabled(ColorCorrectionPrefs v) {
		// Slot 0 defaults to 1, so auto is on until something is stored, but only where the
		// feature flag is set.
		return featureEnabled && v.getInt(0,1)==1;
	}

	// -----------------------------------------------------------
	// PUBLIC
	// -----------------------------------------------------------

	public static void showThemeDialog(Context context) {
		String title = context.getString(R.string.prefsTheme)+": "+
				context.getString(R.string.prefsThemeLight) + " / " +
				context.getString(R.string.prefsThemeDark);
		ColorCorrectionPrefs settings = ColorCorrectionPrefs.open(settingsKey);
		// The same context serves as both the dialog context and the theme context.
		new ThemeDialog(context,title,
				new int[]{R.string.buttonSave,R.string.buttonCancel},
				context,settings);
	}

	public static boolean isDarkTheme(Context context) {
		ColorCorrectionPrefs settings = ColorCorrectionPrefs.open(settingsKey);
		if (isAutoEnabled(settings)) {
			// auto
			int currentMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
			return currentMode == Configuration.UI_MODE_NIGHT_YES;
		}
		GregorianCalendar cal = new GregorianCalendar();
		int minutes = cal.get(Calendar.HOUR_OF_DAY)*60 + cal.get(Calendar.MINUTE);
		int firstDay = TimeFormat.toMinutes(settings.getString(1,"07:00"));
		int firstNight = TimeFormat.toMinutes(settings.getString(2,"20:00"));
		
		// Light only from the day start up to, but not including, the night start. With
		// 07:00–20:00, 06:59 and 20:00 are dark. If the day start is not earlier than the night
		// start, every time is dark.
		return !(minutes>=firstDay && minutes<firstNight);

	}

}
