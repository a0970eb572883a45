/*
 * Closes the export report dialog it belongs to when its view is clicked.
 */
package com.fendatix.timerecording.export;

import android.view.View;

import com.fendatix.common.util.DialogUtil;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class OwnerClickListener extends ClickListenerBase {
	final ExportReportDialog owner;

	OwnerClickListener(ExportReportDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleClick(View v) {
		DialogUtil.dismiss( owner );
	}


}
