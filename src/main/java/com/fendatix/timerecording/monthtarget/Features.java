package com.fendatix.timerecording.monthtarget;

import com.fendatix.timerecording.prefs.store.PrefReader;

/**
 * Options of the monthly target editor.
 */
final class Features {

	/**
	 * The running delta column, switched in the editor.
	 */
	static boolean isRunningDeltaEnabled() {
		return PrefReader.getInt("MonthTarget.runningDeltaM") == 1;
	}

}
