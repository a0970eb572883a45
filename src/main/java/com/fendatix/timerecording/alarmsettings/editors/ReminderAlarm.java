/*
 * Edits field 5, the alarm's time of day: getView builds a time field from the stored value, and
 * refresh writes the time read back from that field, so getView must run first.
 */
package com.fendatix.timerecording.alarmsettings.editors;

import android.view.View;

import com.fendatix.timerecording.alarmsettings.AlarmConfigEditor;
import com.fendatix.timerecording.editdialog.FieldHolder;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.pro.R;

/**
 * Field 5: the time of day of the alarm.
 */
public final class ReminderAlarm extends AlarmConfigEditor {

	private FieldHolder timeField;

	@Override
	public String getTitle() {
		return getString(R.string.headerTime);
	}

	@Override
	public View getView() {
		timeField = createTimeField(5);
		return padViewWithContext(timeField.view);
	}

	@Override
	public void refresh() {
		configStore.putString(5, TimeFormat.readTime(timeField));
	}

}
