/*
 * Offers hour choices 1 to 8 as formatted times, with a dash for 0.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.timeutil.format.TimeFormatter;

final class HourDomain extends OptionList {

	@Override
	public final void loadItems() {
		addItemWithText(0,"\u2013");
		for(int i=1;i<=8;i++) {
			addItemWithText(i,null);
		}
	}

	@Override
	public final String getLabel(int id) {
		// Labels are formatted on every call with the current time formatter, so id 8 becomes 8:00
		// in that format. Id 0 returns null, which makes the stored dash text show instead.
		if(id>0) {
			return TimeFormatter.format(id,0,PunchTimeFormatter.current());
		}
		return null;
	}
}
