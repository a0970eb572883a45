/*
 * Offers two choices whose labels are built from resources on every call.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

final class WorkUnitDomain  extends OptionList {

	@Override
	public final void loadItems() {
		addItemWithText(0,null);
		addItemWithText(1,null);
	}

	@Override
	public final String getLabel(int id) {
		switch (id) {
			// Id 0 joins the work-unit and day strings with " & ", while id 1 uses the day string
			// alone.
			case 0: return DimenUtil.getString(R.string.commonWorkUnit) + " & " + DimenUtil.getString(R.string.commonDay);
			case 1: return DimenUtil.getString(R.string.commonDay);
			default: return null;
		}
	}

}
