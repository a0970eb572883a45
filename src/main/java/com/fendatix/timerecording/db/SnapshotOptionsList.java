/*
 * Turns a list of month counts into option items whose value is the count and whose text is a
 * localized label.
 */
package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;

import java.util.List;

final class SnapshotOptionsList extends OptionList {

	final List months;
	final Context c;

	SnapshotOptionsList(List months, Context c) {
		this.months = months;
		this.c = c;
	}

	@Override
	final public void loadItems() {
		for (Object month : months) {
			int m = (Integer) month;
			// A count of 1 gets its own single-month text; any other count, such as 6, is
			// formatted into the counted-months string.
			if (m == 1) {
				addItemWithText(m, c.getString(R.string.domainMonthview1M));
			} else {
				addItemWithText(m, StringUtils.format(c,R.string.commonNumMonths, m));
			}
		}
	}

}
