/*
 * Empties the single-week dialog's target input when the attached view is clicked, so that a
 * following save takes the blank, delete-only path.
 */
package com.fendatix.timerecording.weeklytarget;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ClearInputListener extends ClickListenerBase{
	final WeeklyTargetDialog dialog;

	ClearInputListener(WeeklyTargetDialog dialog) {
		this.dialog=dialog;
	}

	@Override
	public void handleClick(View v) {
		dialog.inputField.setText("");
	}

}
