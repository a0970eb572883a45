package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;

final class TotalsDomain extends OptionList {

	@Override
	public final void loadItems() {
		addItemWithText(0,null);
		addItemWithText(1,null);
		addItemWithText(2,null);
	}

	/**
	 * All samples are the same 8h43m: 08:43, 08.72, 08.717 (43/60 = 0.7167). Item texts are null,
	 * so these labels apply.
	 */
	@Override
	public final String getLabel(int id) {
		switch (id) {
		case 0: return formatText(R.string.domainTotStandard,"08:43");
		case 1: return formatText(R.string.domainTotDecimal, "08.72");
		case 2: return formatText(R.string.domainTotDecimal, "08.717");
		default: return null;
		}
	}

}
