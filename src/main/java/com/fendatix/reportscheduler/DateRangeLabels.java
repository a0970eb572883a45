/*
 * Returns the date-range label ids in spinner order. Index 6 is a separator, and the 13 entries
 * bound the stored dateRange values.
 */
package com.fendatix.reportscheduler;

import com.fendatix.timerecording.pro.R;

public final class DateRangeLabels {

	public static int[] dateRangeLabelIds() {
		return new int[] {
				R.string.rr_rangeD0
				,R.string.rr_rangeD1
				,R.string.rr_rangeW0
				,R.string.rr_rangeW1

				,R.string.rr_rangeRP0
				,R.string.rr_rangeRP1

				,R.string.rr_separator

				,R.string.rr_rangeXMY
				,R.string.rr_rangeXMT
				,R.string.rr_rangeXQY
				,R.string.rr_rangeXQT
				,R.string.rr_rangeXYY
				,R.string.rr_rangeXYT
		};
	}
	
}
