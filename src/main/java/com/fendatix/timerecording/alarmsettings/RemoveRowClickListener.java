/*
 * Delete icon handler for one alarm row: it takes the row out of the settings table and updates
 * the header visibility. The removal reaches storage only through onButton1, which saves only the
 * rows left in the table.
 */
package com.fendatix.timerecording.alarmsettings;

import android.view.View;
import android.widget.TableRow;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class RemoveRowClickListener extends ClickListenerBase {

	final AlarmSettingsDialog dialog;
	final TableRow row;

	RemoveRowClickListener(AlarmSettingsDialog dialog, TableRow row) {
		this.dialog = dialog;
		this.row = row;
	}

	@Override
	public void handleClick(View v) {
		dialog.rowsTable.removeView(row);
		dialog.updateDeleteVisibility();
	}
}
