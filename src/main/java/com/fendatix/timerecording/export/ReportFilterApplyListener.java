/*
 * Applies the report filter for the clicked report item over the dialog's selected date range. It
 * passes the start, the exclusive end and fresh data from createReportData, then saves the item as
 * the selection.
 */
package com.fendatix.timerecording.export;

import android.view.View;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.summary.apply.ReportFilterApplier;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ReportFilterApplyListener extends ClickListenerBase {

	final ExportReportDialog dialog;
	
	ReportFilterApplyListener(ExportReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleClick(View v) {
		ReportItem reportItem = ExportReportDialog.getReportItem(v);
		Category start = dialog.dateRange.getFrom();
		Category end = dialog.dateRange.getEndExclusive();
		ReportFilterApplier.apply(dialog.activity, dialog.dataSource, dialog.createReportData(), reportItem, start, end);
		dialog.saveSelection(reportItem);
	}
	
}
