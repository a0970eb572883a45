/*
 * Runs when a send-menu entry is chosen. args[0] must be an Integer; it becomes the first
 * ExportOptions argument, beside whether mode is 21. The report item of the stored view is then
 * generated, and in mode 22 a tagging button is also placed next to that view.
 */
package com.fendatix.timerecording.export;

import android.view.View;

import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.util.VarargsCallback;

final class MenuActionCallback implements VarargsCallback {
	final ExportReportDialog host;
	final View view;
	final int mode;

	MenuActionCallback(ExportReportDialog host, View view, int mode) {
		this.host = host;
		this.view = view;
		this.mode = mode;
	}

	@Override
	public final void onValues(Object... args) {
		ReportItem reportItem = ExportReportDialog.getReportItem(view);
		int byTerminalApps = (Integer)args[0];
		ExportOptions options = new ExportOptions(byTerminalApps, mode==21);
		host.generateReport(reportItem, options);
		if (mode==22) {
			host.dialogHelper.addTaggingButton(reportItem.type, view);
		}
	}
}
