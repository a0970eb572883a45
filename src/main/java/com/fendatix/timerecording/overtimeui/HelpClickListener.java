/*
 * Click handler that opens the paid overtime help page using the owning settings dialog's context.
 * It is attached to that dialog's online help link.
 */
package com.fendatix.timerecording.overtimeui;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.breaks.HelpOpener;

final class HelpClickListener extends ClickListenerBase {

	final OvertimeSettingsDialog dialog;

	HelpClickListener(OvertimeSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleClick(View v) {
		HelpOpener.open(
				dialog.getContext(),
				"kb042_paid_overtime.html",
				null);
	}

}
