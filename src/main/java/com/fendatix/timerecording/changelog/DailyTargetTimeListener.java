/*
 * Receives the time entered for a specific daily target and stores it in DailyTargetDialog as
 * seconds. It then refreshes the preview or saves right away.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.timepicker.TimePickerResultHandler;

final class DailyTargetTimeListener extends TimePickerResultHandler {

	final DailyTargetDialog owner;

	DailyTargetTimeListener(DailyTargetDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onTimeSelected(int h, int m, int s, int ms) {
		// A zero entry becomes choice code 2, because a value of 0 would mean the default.
		if (h==0 && m==0) {
			// 2 = 00:00
			owner.selectedTarget = 2;
			if (owner.hasChanges) {
				updateListViews();
			}
			else {
				owner.showChangesDialog();
			}
			return;
		}
		// Example: 7:30 gives 7*3600 + 30*60 = 27000, and seconds and milliseconds are dropped.
		// Any nonzero entry is at least 60, so it never collides with codes 0 to 2.
		int offset = 0 + h * 60 * 60 + m * 60;
		owner.selectedTarget = offset;

		if (owner.hasChanges) {									
			updateListViews();
		}
		else {
			owner.showChangesDialog();
		}
	}

	private void updateListViews() {
		owner.specificButton.setText(owner.getSpecificLabel());
		// after status changed, update the additional changes
		owner.updateAdditionalChanges();						
	}

}
