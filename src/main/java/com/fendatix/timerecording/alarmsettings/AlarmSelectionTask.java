/*
 * List dialog that offers every alarm type of the settings dialog as a selectable item, grouped
 * under heading lines, with only a Cancel button. Picking an item goes through AlarmSelectionItem
 * to addEntry.
 */
package com.fendatix.timerecording.alarmsettings;

import android.content.Context;

import com.fendatix.timerecording.changelog.theme.ButtonBar;
import com.fendatix.timerecording.changelog.dialog.DialogLine;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.pro.R;

final class AlarmSelectionTask extends ListDialog {

	final AlarmSettingsDialog dialog;

	AlarmSelectionTask(AlarmSettingsDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public String getTitle() {
		return context.getString(R.string.customAlarmLabel);
	}

	@Override
	public void addItems() {
		// A heading is inserted just before the types with codes A1_INITIAL_CHECKIN,
		// B1_DAILY_WORKTIME_TOTAL and C1_MISSING_CHECKOUT, so each heading sits above that type
		// and the ones after it in list order.
		for(AlarmType alarmType : dialog.alarmTypes) {
			AlarmTypeCode code = alarmType.type;
			if(code== AlarmTypeCode.A1_INITIAL_CHECKIN) {
				new DialogLine(this, R.string.checkInReminderTitle);
			}
			if(code==AlarmTypeCode.B1_DAILY_WORKTIME_TOTAL) {
				new DialogLine(this,  getString(R.string.prefsShortTracking) + " | " + getString(R.string.commonWorktime));
			}
			if(code==AlarmTypeCode.C1_MISSING_CHECKOUT) {
				new DialogLine(this,  getString(R.string.prefsShortTracking) + " | " + getString(R.string.menuMore));
			}
			new AlarmSelectionItem(this, alarmType.getFullLabel(context), alarmType);
		}
	}

	@Override
	public ButtonBar createButtonBar() {
		return super.createButton(R.string.buttonCancel);
	}
}
