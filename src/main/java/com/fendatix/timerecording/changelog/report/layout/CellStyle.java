package com.fendatix.timerecording.changelog.report.layout;

/**
 * How TableRowBuilder draws a cell added without a column key.
 */
public enum CellStyle {
	/** the row's text colour and size, no emphasis */
	PLAIN
}
