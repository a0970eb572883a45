/*
 * Reacts to the week spinner. The scroll spinner is enabled only when a week is chosen (position
 * above 0). In mode 1 the target block is hidden when "-" is chosen.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ItemSelectedListenerBase;

final class WeekSpinnerListener extends ItemSelectedListenerBase {

	final RepPeriodWeekDialog owner;
	
	WeekSpinnerListener(RepPeriodWeekDialog owner) {
		super(true);
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(int opt) {
		owner.weekNrSpinner.setEnabled(opt>0);
		if (owner.isWeekly()) {
			// targetLayout exists only in mode 1, so the isWeekly check keeps this line from
			// running on a null layout.
			owner.targetLayout.setVisibility(opt<=0 ? View.GONE : View.VISIBLE);
		}
	}

}
