package com.fendatix.timerecording.export.reports;

import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.pro.R;

/**
 * Report E5 (type 4, task matrix): days by tasks, with optional rows for the client and the two
 * extra task fields above the task names (see ReportVariantC).
 */
public final class DynamicListSettings extends ReportSettings {

	public DynamicListSettings(ReportItem item) {
		super(item);
	}

	@Override
	public int[] getOptionLabels() {
		return new int[] { R.string.expOptionAsOfDates, R.string.expOptionSummaryFirst,
				R.string.expOptionCustomerRow, R.string.expOptionExtra1Row, R.string.expOptionExtra2Row };
	}

}
