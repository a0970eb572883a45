package com.fendatix.timerecording.export.config;

import android.view.Menu;

import com.fendatix.timerecording.pro.R;

/**
 * The formats of a report's send menu (ids 4 and 5) or preview menu (id 6). Each item's id is the
 * export format it stands for.
 */
public final class ExportMenuBuilder {

	private final int menuId;

	public ExportMenuBuilder(int menuId) {
		this.menuId = menuId;
	}

	public void addItems(Menu menu) {
		if (menuId == 6) {
			menu.add(0, 5, 1, R.string.expFormatScreen);
		}
		menu.add(0, 2, 2, "HTML");
		menu.add(0, 4, 3, "PDF");
		menu.add(0, 3, 4, "Excel (XLS)");
		menu.add(0, 0, 5, "CSV");
		menu.add(0, 1, 6, "XML");
	}

}
