/*
 * Handles clicks on the sync info dialog's preferences button by opening the settings screen
 * through SettingsDialog.openTab with the dialog's activity.
 */
package com.fendatix.timerecording.mdsync;

import android.view.View;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PreferencesClickListener extends ClickListenerBase {
	private final SyncInfoDialog dialog;

	PreferencesClickListener(SyncInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleClick(View v) {
		// Opens settings on the first tab, at the multi-device sync group.
		SettingsDialog.openTab(dialog.activity, 0, R.id.prefLinkedGroupMDSync);
	}
}
