/*
 * Passes a popup menu selection to the callback as the item id. Id 99 is skipped, and any
 * exception from the callback is shown through ErrorReporter instead of propagating. Every click
 * is reported as handled.
 */
package com.fendatix.timerecording.export;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.util.VarargsCallback;

final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	final ExportReportDialog host;
	final VarargsCallback callback;

	MenuItemClickListener(ExportReportDialog host, VarargsCallback callback) {
		this.host = host;
		this.callback = callback;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem menuItem) {
		if (menuItem.getItemId()!=99) {
			try {
				callback.onValues(menuItem.getItemId());
			} catch (Exception e) {
				ErrorReporter.show(host.context, e);
			}
		}
		return true;
	}
	
}
