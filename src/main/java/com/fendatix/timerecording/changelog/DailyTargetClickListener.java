/*
 * Click handler for the fixed choices of DailyTargetDialog, where the view id is the choice code.
 * Id 3 opens a time entry dialog prefilled with the current target; any other id becomes the
 * selected target. When additional changes are shown, the dialog's label and change rows are
 * refreshed; otherwise showChangesDialog saves at once.
 */
package com.fendatix.timerecording.changelog;

import android.view.Gravity;
import android.view.View;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class DailyTargetClickListener extends ClickListenerBase {

	final DailyTargetDialog owner;

	DailyTargetClickListener(DailyTargetDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleClick(View view) {
		int newSelection = view.getId();
		if (newSelection==3) {

			DailyTargetTimeListener targetListener = new DailyTargetTimeListener(owner);

			// resolveTarget maps codes 0 to 2 to values; codes of 3 and above are already the
			// value.
			long t = DailyTargetDialog.resolveTarget(owner.date, owner.selectedTarget);
			// 99:59 in seconds
			long maxTime = 359940L;
			long defaultTime = t > maxTime ? maxTime : t;					
			String defaultTimeStr = DailyTargetDialog.formatMinutes(defaultTime);						

			String title = owner.parent.getFilter().formatAt(R.string.prefsDailyTargetTime);
			MessageDialogs.createTextDialog(owner.context, defaultTimeStr)
			.showDialogWithTitle(targetListener, title, Gravity.CENTER);

		}
		else {
			owner.selectedTarget = newSelection;
			if (owner.hasChanges) {									
				updateListViews(newSelection);
			}
			else {
				owner.showChangesDialog();
			}
		}
	}
	
	private void updateListViews(int selection) {
		// The specific button shows the chosen value once selectedTarget is 3 or more.
		owner.specificButton.setText(owner.getSpecificLabel());
		// after status changed, update the additional changes
		owner.updateAdditionalChanges();						
	}
	
}
