package com.fendatix.timerecording.prefs.home;

import com.fendatix.timerecording.prefs.store.PrefReader;

public final class NoStampsHint {

	private NoStampsHint() {
	}

	/**
	 * Stored as 1 to leave a day without stamps empty on the home screen instead of showing the
	 * "no stamps" hint; shown by default.
	 */
	public static boolean isHidden() {
		return PrefReader.getInt("MainScreen.hideNoStampsHint") == 1;
	}

}
