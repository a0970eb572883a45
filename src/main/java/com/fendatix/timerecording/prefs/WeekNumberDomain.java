/*
 * Lists week-number schemes. Variant 1 ends with an entry that getValidIds excludes, and variant 2
 * adds two weekday-range schemes.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

public final class WeekNumberDomain extends OptionList {

	private int variant;
	
	public WeekNumberDomain(int variant) {
		this.variant=variant;
	}

	@Override
	public final void loadItems() {
		addItemWithText(0,"\u2013");
		addItemWithText(1,"ISO");
		addItemWithValue(4, R.string.weeknrStandardUS);
		if(variant==2) {
			// Ids 3 and 2 carry no text, so their labels come from getLabel.
			addItemWithText(3, null);
			addItemWithText(2, null);
		}
		if(variant==1) {
			addItemWithText(OptionItem.DISABLED_RESID,"\u2026");
		}
	}
	
	private static String formatRange(String s, int day1, int day2) {
		s = StringUtils.replace(s, "{1}", DimenUtil.getString(day1));
		s = StringUtils.replace(s, "{2}", DimenUtil.getString(day2));
		return s;
	}
	
	@Override
	public final String getLabel(int id) {
		switch (id) {
		// Id 2 fills the pattern with the short Monday and Sunday names from resources; id 3 uses
		// the short Sunday and Saturday names.
		case 2: return formatRange("{1}-{2}, 00-53",R.string.dayShortMon,R.string.dayShortSun);
		case 3: return formatRange("{1}-{2}, 00-53",R.string.dayShortSun,R.string.dayShortSat);
		default: return null;
		}
	}

}
