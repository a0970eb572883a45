package com.fendatix.timerecording.export.options;

import java.util.ArrayList;

/**
 * The report filter beside the task filter: the day condition, the work-unit conditions and the
 * extra days to list.
 */
public interface ExportSettings {

	/** the day note condition, or null */
	ExportFilter getFilter();

	/** the work-unit conditions */
	ArrayList<ExportFilter> getFilters();

	/** see ExtraOption */
	int getExtraValue();

}
