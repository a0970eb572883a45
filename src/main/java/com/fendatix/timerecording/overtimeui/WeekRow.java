/*
 * Row produced by ItemGrouper for a run of day keys. startKey is fixed at creation and endKey
 * advances as days are added. The label shows the week of each end, or a single week when both
 * keys are equal.
 */
package com.fendatix.timerecording.overtimeui;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

/**
 * A row spanning a range of day keys, converted to dates through DateUtil.dayStart for the label.
 */
public final class WeekRow extends OvertimeRowBase {
	
	public final int index;
	public long startKey;
	public long endKey; 
	
	public WeekRow(int index, int startKey) {
		this.index = index;
		this.startKey = startKey;
	}
	
	@Override
	public final String getLabel() {
		Category d1 = DateUtil.dayStart((int) startKey);
		Category d2 = DateUtil.dayStart((int) endKey);
		// Keys are compared, not formatted weeks, so two different days in the same week still
		// print as a range.
		if(startKey != endKey ) {
			return DimenUtil.getString(R.string.weekShort1) + DateFormatter.formatWeek(d1) + "-"+DateFormatter.formatWeek(d2);
		}
		else {
			return DimenUtil.getString(R.string.weekShort1) + DateFormatter.formatWeek(d1);
		}
	}

}
