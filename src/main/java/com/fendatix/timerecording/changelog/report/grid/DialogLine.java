package com.fendatix.timerecording.changelog.report.grid;

/**
 * A screen that shows a grid of GridBuilder rows, one line per period or group. Each line starts
 * with the label column.
 */
public interface DialogLine {

	/** key of the label column, always shown first */
	String LABEL_KEY = "a";

}
