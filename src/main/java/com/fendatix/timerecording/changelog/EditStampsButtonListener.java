/*
 * Routes the edit dialog's three buttons by view id: change the time, delete the checked entries,
 * or close.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class EditStampsButtonListener extends ClickListenerBase {

	final EditStampsDialog host;

	EditStampsButtonListener(EditStampsDialog host) {
		this.host = host;
	}

	@Override
	public final void handleClick(View v) {

		/*
		 * show set date
		 */
		int id = v.getId();
		// This button is enabled only when exactly one entry is checked; see updateButtons.
		if (id==R.id.buttonPositive) {
			host.applyNewTime();
		}

		/*
		 * delete
		 */
		else if (id==R.id.buttonNegative) {
			host.deleteSelected();
		}

		/*
		 * close
		 */
		else if (id==R.id.buttonNeutral) {
			host.dismiss();
		}
	}

}
