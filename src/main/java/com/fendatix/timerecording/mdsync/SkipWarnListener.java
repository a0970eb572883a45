/*
 * Stores the "do not show again" checkbox in the MdSync.skipRestoreWarn preference, 1 when checked
 * and 0 when not, and SyncInfoDialog.warnBeforeRestore reads that preference.
 */
package com.fendatix.timerecording.mdsync;

import android.widget.CompoundButton;

import com.fendatix.timerecording.prefs.store.PrefsWriter;

final class SkipWarnListener implements CompoundButton.OnCheckedChangeListener {
	final SyncInfoDialog dialog;

	SkipWarnListener(SyncInfoDialog infoDialog) {
		this.dialog = infoDialog;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int skipWarn = isChecked ? 1 : 0;
		// The cleanup flag is passed as true only when the box is unchecked.
		boolean cleanup = !isChecked;
		PrefsWriter.write("MdSync.skipRestoreWarn",skipWarn,cleanup);
	}
}
