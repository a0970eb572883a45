package com.fendatix.timerecording.export;

/**
 * What the report types can do with the report filter.
 */
final class ReportTypes {

	/**
	 * The flextime delta (type 12) always covers all work: the filter does not apply to it.
	 */
	static boolean supportsFilters(int reportType) {
		return reportType != 12;
	}

}
