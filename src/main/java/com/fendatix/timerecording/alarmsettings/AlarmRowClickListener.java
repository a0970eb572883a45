/*
 * Opens the edit dialog for an existing alarm row when its label area is tapped. It passes that
 * row's own AlarmSettings, so edits change the same object. The RowEditCallback gets this
 * listener, which gives it the row to relabel and the delete icon to click.
 */
package com.fendatix.timerecording.alarmsettings;

import android.view.View;
import android.widget.ImageView;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class AlarmRowClickListener extends ClickListenerBase {

	final AlarmSettingsDialog dialog;
	final AlarmRow alarmRow;
	final ImageView icon;
	final AlarmType alarmType;
	final AlarmSettings entry;

	AlarmRowClickListener(AlarmSettingsDialog dialog, AlarmRow alarmRow, ImageView icon, AlarmType alarmType, AlarmSettings entry) {
		this.dialog = dialog;
		this.alarmRow = alarmRow;
		this.icon = icon;
		this.alarmType = alarmType;
		this.entry = entry;
	}

	@Override
	public void handleClick(View v) {
		AlarmEditCallback editCallback = new RowEditCallback(this);
		new NotificationSettingsDialog(dialog.context, alarmType, entry, editCallback);
	}
}
