/*
 * Link handler in the legacy alarms panel: it closes the panel, then opens the editor for one
 * legacy alarm type through AlarmActions. Its AlarmType is the prefs.core class, not this
 * package's AlarmType, and it passes the callback on unchanged.
 */
package com.fendatix.timerecording.alarmsettings;

import android.view.View;

import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.alarms.AlarmActions;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class AlarmTypeClickListener extends ClickListenerBase {
	final LegacyAlarmsPanel panel;
	final AlarmType alarmType;
	final ObjectCallback callback;

	AlarmTypeClickListener(LegacyAlarmsPanel panel, AlarmType alarmType, ObjectCallback callback) {
		this.panel = panel;
		this.alarmType = alarmType;
		this.callback = callback;
	}

	@Override
	public void handleClick(View v) {
		panel.dismiss();
		AlarmActions.openAlarm(panel.context, alarmType, callback);
	}
}
