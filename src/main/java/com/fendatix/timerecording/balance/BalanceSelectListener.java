/*
 * Reacts to a tracker choice in the spinner by storing the position in the dialog data, saving it
 * in preference slot 0, then rebuilding the table.
 */
package com.fendatix.timerecording.balance;

import com.fendatix.timerecording.util.breaks.ItemSelectedListenerBase;

final class BalanceSelectListener extends ItemSelectedListenerBase {
	final BalanceTrackerActivity owner;

	BalanceSelectListener(BalanceTrackerActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(int position) {
		owner.data.tracker = position;
		owner.prefs.putInt(0, position).save();
		owner.reload();
	}
}
