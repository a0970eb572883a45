/*
 * Confirms a reset of the report options and then restores the default report list and the
 * show-all flag.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.changelog.OkCancelDialog;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

final class ResetDialog extends OkCancelDialog {

	final ReportOptionsDialog host;

	ResetDialog(ReportOptionsDialog host, Context context, String title) {
		super(context, title);
		this.host = host;
	}

	@Override
	public void onButton1() {
		// The dialog is closed before the preference change and the host refresh.
		dismiss();
		// Removing the key makes ReportConfig fall back to its default list.
		PrefsWriter.remove( "Exp.ReportAvail" );
		host.prefs.setEnabled(true);
		host.notifyListener();
	}

}
