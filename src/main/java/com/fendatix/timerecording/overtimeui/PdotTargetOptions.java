/*
 * Lists the two bases that overtime can be measured against, daily target time (11) and weekly
 * target time (12), which are the keys PdotPrefs uses.
 */
package com.fendatix.timerecording.overtimeui;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;

final class PdotTargetOptions extends OptionList {

	@Override
	protected final void loadItems() {
		addItemWithValue(11,R.string.prefsDailyTargetTime);
		addItemWithValue(12,R.string.prefsWeeklyTargetTime);
	}

}
