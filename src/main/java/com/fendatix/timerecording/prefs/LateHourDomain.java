/*
 * Offers the evening hours 15 through 23 as nine formatted times.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.timeutil.format.TimeFormatter;

final class LateHourDomain extends OptionList {

	@Override
	public final void loadItems() {
		for(int i=15;i<=23;i++) {
			// The text is fixed when the list first loads, so these labels keep the time format
			// that was in effect at that point.
			String text = TimeFormatter.format(i,0,PunchTimeFormatter.current());
			addItemWithText(i,text);
		}
	}
}
