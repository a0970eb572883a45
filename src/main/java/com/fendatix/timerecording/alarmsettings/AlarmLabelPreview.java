/*
 * Fills a TextView with a bulleted list of every alarm type's full label, one per line. The
 * settings dialog binds it as the popup content for its label column header.
 */
package com.fendatix.timerecording.alarmsettings;

import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.util.ObjectCallback;

import java.util.ArrayList;

final class AlarmLabelPreview implements ObjectCallback {
	final AlarmSettingsDialog dialog;
	AlarmLabelPreview(AlarmSettingsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The argument must be a TextView, because it is cast without a check.
	 */
	@Override
	public void onValue(Object o) {
		ArrayList<String> items = new ArrayList<String>();
		for(AlarmType at : dialog.alarmTypes) {
			items.add("\u2022 " + at.getFullLabel(dialog.context));
		}
		TextView tv = (TextView) o;
		tv.setText(StringUtils.join(items, "\n"));
	}
}
