package com.fendatix.timerecording.export;

import android.view.View;

import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.export.options.ExportOption;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * A tap on a report's send icon sends it as the send action says (a format, or the format menu);
 * a tap on the title of a report in the simple list runs it in the default format.
 */
final class ReportRowClickListener extends ClickListenerBase {

	final ExportReportDialog dialog;

	ReportRowClickListener(ExportReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleClick(View v) {
		if (v.getId() == 22) {
			dialog.runAction(v, ExportOption.SEND, 22, 4);
		} else {
			ReportItem rep = ExportReportDialog.getReportItem(v);
			dialog.runReport(rep, false);
		}
	}

}
