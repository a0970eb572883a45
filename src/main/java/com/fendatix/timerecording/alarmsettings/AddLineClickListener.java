/*
 * Click handler for the add link in the alarm settings dialog; each tap opens the alarm type
 * picker through showAddDialog.
 */
package com.fendatix.timerecording.alarmsettings;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class AddLineClickListener extends ClickListenerBase {

	final AlarmSettingsDialog dialog;

	AddLineClickListener(AlarmSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleClick(View v) {
		dialog.showAddDialog();
	}
}
