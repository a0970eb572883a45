/*
 * Opens a row's instance popup menu, building it on the first click. The menu is shown only when
 * the report spinner has an item past its first one selected.
 */
package com.fendatix.reportscheduler;

import android.view.View;

final class MenuButtonClickListener  implements android.view.View.OnClickListener {

	final ReminderEntry row;

	MenuButtonClickListener(ReminderEntry row) {
		this.row = row;
	}
	
	@Override
	public final void onClick(View view) {
		// The popup is built once and reused on later clicks.
		if (row.instancePopup == null) {
			ReminderEntry.createInstancePopup(row);
		}
		if (row.reportSpinner.getSelectedItemPosition() > 0) {
			row.instancePopup.show();
		}
	}
	
}
