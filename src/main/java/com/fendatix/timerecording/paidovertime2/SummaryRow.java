/*
 * Read-only table row for one calculated week. It shows the week's overtime seconds, clamped at 0,
 * and its extra pay, and counts as having data when the week had any counted day.
 */
package com.fendatix.timerecording.paidovertime2;

import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.overtimeui.OvertimeRowBase;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

public final class SummaryRow extends OvertimeRowBase {
	
	private String label;
	
	public SummaryRow(Accumulator summary) {
		enabled = false;
		durationSeconds = (summary.overtimeSeconds<=0)?0:summary.overtimeSeconds; 
		amount = summary.overtimePay;
		hasData = summary.dayCount>0;
		label = DimenUtil.getString(R.string.weekShort1) + DateFormatter.formatWeek(summary.key);
	}
	
	@Override
	public final String getLabel() {
		return label;
	}

}
