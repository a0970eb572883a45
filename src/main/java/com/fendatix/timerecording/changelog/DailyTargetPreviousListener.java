/*
 * Handles clicks on previously used values in DailyTargetDialog. The button's tag becomes the
 * selected target, then the dialog either refreshes its label and change rows or saves at once,
 * depending on hasChanges.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class DailyTargetPreviousListener extends ClickListenerBase {

	final DailyTargetDialog owner;

	DailyTargetPreviousListener(DailyTargetDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleClick(View view) {
		// The tag must be an Integer, as addPreviouslyUsed sets it; otherwise the cast fails.
		int tag = (Integer) view.getTag();
		owner.selectedTarget = tag;
		if (owner.hasChanges) {									
			updateListViews();
		}
		else {
			owner.showChangesDialog();
		}
	}

	private void updateListViews() {
		owner.specificButton.setText(owner.getSpecificLabel());
		owner.updateAdditionalChanges();						
	}
	
}
