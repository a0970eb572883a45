/*
 * Click handler for the send action: while the report resources are unlocked, it asks the export
 * dialog to run the send option; otherwise the click is ignored.
 */
package com.fendatix.timerecording.export;

import android.view.View;

import com.fendatix.timerecording.export.options.ExportOption;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class SendClickListener extends ClickListenerBase {

	final ExportReportDialog dialog;
	
	SendClickListener(ExportReportDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void handleClick(final View v) {
		if ( ! ExportReportDialog.resources.isLocked() ) {
			dialog.runAction(v, ExportOption.SEND, 22, 4);
		}
	}

}
