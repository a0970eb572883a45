/*
 * Handles a tap on the edit icon by opening the tracker label settings; through
 * SettingsSavedCallback, the spinner given here is refilled once those settings report back.
 */
package com.fendatix.timerecording.balance;

import android.view.View;
import android.widget.Spinner;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class SettingsClickListener extends ClickListenerBase {
	final BalanceTrackerActivity owner;
	final Spinner spinner;

	SettingsClickListener(BalanceTrackerActivity owner, Spinner spinner) {
		super();
		this.owner = owner;
		this.spinner = spinner;
	}

	@Override
	public final void handleClick(View view) {
		BalanceTrackerLabels.show(owner.context, new SettingsSavedCallback(this));
	}
}
