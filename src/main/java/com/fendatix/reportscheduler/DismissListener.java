/*
 * Runs when the reminder dialog closes, after either button, and asks the export dialog that
 * opened it to refresh its reminder icon.
 */
package com.fendatix.reportscheduler;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
	
	final ReportReminderActivity parent;
	
	DismissListener(ReportReminderActivity parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
        // The export dialog may be null when the reminder dialog was shown without one.
        if (parent.listener != null) {
        	parent.listener.updateReminderIcon();
        }
	}
	
}
