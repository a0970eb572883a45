package com.fendatix.timerecording.export.report;

import com.fendatix.timerecording.export.ReportRegistry;
import com.fendatix.timerecording.export.model.ReportItem;

import java.util.ArrayList;

/**
 * Whether report E9 (type 11, the grouped overview) is in the report list.
 */
public final class GroupedOverview {

	public static boolean isEnabled() {
		for (ReportItem item : (ArrayList<ReportItem>) ReportRegistry.getVisibleItems()) {
			if (item.type == 11) {
				return ReportRegistry.isItemEnabled(11);
			}
		}
		return false;
	}

}
