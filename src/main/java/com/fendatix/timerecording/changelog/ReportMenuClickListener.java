/*
 * Menu listener for ReportMenu. It takes the selected position, reads the Filter at that index in
 * the menu's items list and opens an export report dialog for it on the main screen.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.export.ExportReportDialog;
import com.fendatix.timerecording.util.view.MenuClickAdapter;

final class ReportMenuClickListener extends MenuClickAdapter
{
	final ReportMenu menu;
	final MainScreen host;

	ReportMenuClickListener(ReportMenu menu, Context context, MainScreen host)
	{
		super(context);
		this.menu = menu;
		this.host = host;
	}

	@Override
	public void onPositionSelected(int position)
	{
		Filter filter = (Filter) this.menu.items.get(position);
		new ExportReportDialog(this.host, filter);
	}
}
