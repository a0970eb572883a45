package com.fendatix.timerecording.changelog.report.grid;

/**
 * One column of a grid: its key, its title and whether it is shown.
 */
public final class GridColumn {

	public final String key;
	public final String title;
	public boolean visible;

	public GridColumn(String key, String title, boolean visible) {
		this.key = key;
		this.title = title;
		this.visible = visible;
	}

}
