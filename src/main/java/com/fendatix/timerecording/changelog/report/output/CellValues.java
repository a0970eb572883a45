package com.fendatix.timerecording.changelog.report.output;

import com.fendatix.timerecording.changelog.report.grid.GridBuilder;

/**
 * Keeps the number behind a cell's text as the cell's tag, so the table's numbers can be read
 * back without parsing the formatted text.
 */
public final class CellValues {

	public static void attach(GridBuilder grid, long value) {
		grid.cell.setTag(value);
	}

	public static void attach(GridBuilder grid, int value) {
		grid.cell.setTag(value);
	}

	public static void attach(GridBuilder grid, double value) {
		grid.cell.setTag(value);
	}

}
