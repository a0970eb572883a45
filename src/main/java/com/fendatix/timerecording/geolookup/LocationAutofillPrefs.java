/*
 * Static accessors for the "LocationAutofill" settings store. Setting 0 serves both as an on/off
 * value and as a bit mask of per-dialog flags; the other indexes are read as plain ints.
 * isEnabledFor maps a dialog id to its bit and tests it, and startAutofill creates a
 * LocationPickerTask.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Context;

import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;
import com.fendatix.timerecording.util.ObjectCallback;

public final class LocationAutofillPrefs {

	private static int readSetting(int settingIndex) {
		return ColorCorrectionPrefs.open("LocationAutofill").getInt(settingIndex);
	}

	static boolean isFlagSet(int flag) {
		// Bit test: with setting 0 = 5, flag 4 gives 5 & 4 = 4, which is true, while flag 2 gives
		// 0, which is false.
		return(readSetting(0) & flag) > 0;
	}

	public static boolean isAutofillEnabled() {
		// Any positive value counts as enabled, whichever bits it holds.
		return readSetting(0) > 0;
	}

	public static boolean isFlag4Enabled() {
		return readSetting(4) > 0;
	}

	public static boolean isFlag5Enabled() {
		return readSetting(5) > 0;
	}

	// maps a dialog id to its flag bit in setting 0
	static int mapSetting(int dialogId) {
		switch(dialogId) {
			case 10:
				return 1;
			case 20:
				return 4;
			case 51:
				return 2;
			default:
				// Any other id throws, so isEnabledFor accepts only 10, 20 and 51.
				throw new IllegalArgumentException("invalid value "+dialogId);
		}
	}

	public static boolean isEnabledFor(int dialogId) {
		int flag = mapSetting(dialogId);
		return isFlagSet(flag);
	}

	public static boolean isFlag3Set() {
		// This requires exactly 1, unlike the > 0 checks in this class.
		return readSetting(3) == 1;
	}

	public static int getSetting1() {
		return readSetting(1);
	}

	public static int getSetting2() {
		return readSetting(2);
	}

	public static void startAutofill(Context context, ObjectCallback callback) {
		// The same context is passed as both the task context and the dialog context.
		new LocationPickerTask(context, context, callback);
	}



}
