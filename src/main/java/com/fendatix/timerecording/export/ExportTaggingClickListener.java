/*
 * Opens a ReportItemDialog for the report item tied to the clicked view, passing the host dialog's
 * context and its self reference.
 */
package com.fendatix.timerecording.export;

import android.view.View;

import com.fendatix.timerecording.export.details.ReportItemDialog;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ExportTaggingClickListener extends ClickListenerBase {

	final ExportReportDialog dialog;
	
	ExportTaggingClickListener(ExportReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleClick(View v) {
		ReportItem reportItem = ExportReportDialog.getReportItem(v);
		new ReportItemDialog(dialog.context, dialog.self, reportItem);
	}

	
}
