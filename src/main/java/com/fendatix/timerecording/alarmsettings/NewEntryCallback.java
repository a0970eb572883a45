/*
 * Edit callback for an alarm not yet in the table. canDelete is false, so no delete menu appears,
 * and onSave inserts the row into the settings dialog's table.
 */
package com.fendatix.timerecording.alarmsettings;

import android.widget.TableRow;

final class NewEntryCallback implements AlarmEditCallback {

	final AlarmSettingsDialog dialog;
	final AlarmType alarmType;
	final AlarmSettings newSettings;

	NewEntryCallback(AlarmSettingsDialog dialog, AlarmType alarmType, AlarmSettings newSettings) {
		this.dialog = dialog;
		this.alarmType = alarmType;
		this.newSettings = newSettings;
	}

	@Override
	public boolean canDelete() {
		return false;
	}

	@Override
	public void onSave() {
		final AlarmRow alarmRow = dialog.createRow(alarmType, newSettings);
		TableRow row = alarmRow.row;
		dialog.rowsTable.addView(row);
		dialog.updateDeleteVisibility();
		// dialog.alarms is the set loaded at open and does not grow here. If it was empty, every
		// saved new entry also ticks the master active checkbox.
		if(dialog.alarms.size()==0) {
			dialog.activeCheckBox.setChecked(true);
		}
		alarmRow.refresh();
	}

	@Override
	public void onDelete() {
	}
}
