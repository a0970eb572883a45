/*
 * One entry in the alarm type picker; choosing it hands its alarm type to the settings dialog's
 * addEntry, which starts creating a new row.
 */
package com.fendatix.timerecording.alarmsettings;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class AlarmSelectionItem extends DialogItem {

	final AlarmSelectionTask task;
	final AlarmType alarmType;

	AlarmSelectionItem(AlarmSelectionTask task, CharSequence label, AlarmType alarmType) {
		super(task, label);
		this.task = task;
		this.alarmType = alarmType;
	}

	@Override
	public void onClick() {
		task.dialog.addEntry(alarmType);
	}

}
