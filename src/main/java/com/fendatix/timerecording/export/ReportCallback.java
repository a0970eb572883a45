/*
 * On its value, starts the export on the host's activity, hands the exporter to the dialog helper,
 * then saves the report item as the selection. The value itself is ignored, so null works.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.util.ObjectCallback;

final class ReportCallback implements ObjectCallback {

	final ExportReportDialog host;
	final Exporter report;
	final ReportItem data;

	ReportCallback(ExportReportDialog host, Exporter report, ReportItem data) {
		this.host = host;
		this.report = report;
		this.data = data;
	}

	@Override
	public final void onValue(Object obj) {
		report.startExport(host.activity);
		host.dialogHelper.setReportData(report);
		host.saveSelection(data);
	}
	
}
