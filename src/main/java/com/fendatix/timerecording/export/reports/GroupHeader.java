package com.fendatix.timerecording.export.reports;

import com.fendatix.timerecording.export.ExportOptions;
import com.fendatix.timerecording.filter.FilterLabel;

/**
 * Heading printed above each group of a grouped matrix report. Only the formats that show one row
 * under another (PDF and on screen) print it; XLS keeps plain rows.
 */
public final class GroupHeader {

	public final boolean enabled;
	public final int reportType;
	/** text of the current group */
	public String text = "";

	public GroupHeader(ExportOptions options, int reportType) {
		this.enabled = options.isPdf || options.isOther;
		this.reportType = reportType;
	}

	/**
	 * Takes the label of the group's item; no item gives an empty heading.
	 */
	public void print(FilterLabel source) {
		this.text = source != null && source.getLabel() != null ? source.getLabel() : "";
	}

}
