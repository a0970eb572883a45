/*
 * Edits field 11, the longest duration of one work unit: getView builds a time field from the
 * stored value, and refresh writes the time read back as a string, so getView must run before
 * refresh.
 */
package com.fendatix.timerecording.alarmsettings.editors;

import android.view.View;

import com.fendatix.timerecording.alarmsettings.AlarmConfigEditor;
import com.fendatix.timerecording.editdialog.FieldHolder;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.pro.R;

/**
 * Field 11: the longest duration of one work unit, as hours and minutes.
 */
public final class WorktimeAlarm extends AlarmConfigEditor {

	private FieldHolder timeField;

	@Override
	public String getTitle() {
		return getString(R.string.customAlarmFieldUnitDuration);
	}

	@Override
	public View getView() {
		timeField = createTimeField(11);
		return padViewWithContext(timeField.view);
	}

	@Override
	public void refresh() {
		configStore.putString(11, TimeFormat.readTime(timeField));
	}

}
