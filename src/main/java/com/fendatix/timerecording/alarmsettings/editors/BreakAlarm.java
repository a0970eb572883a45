/*
 * Edits field 8, the break length: getView builds a time field filled from that field and keeps
 * it, and refresh stores the time read back from it as a string. getView must run before refresh.
 */
package com.fendatix.timerecording.alarmsettings.editors;

import android.view.View;

import com.fendatix.timerecording.alarmsettings.AlarmConfigEditor;
import com.fendatix.timerecording.editdialog.FieldHolder;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.pro.R;

/**
 * Field 8: the break duration, as hours and minutes.
 */
public final class BreakAlarm extends AlarmConfigEditor {

	private FieldHolder timeField;

	@Override
	public String getTitle() {
		return getString(R.string.customAlarmFieldBreak);
	}

	@Override
	public View getView() {
		timeField = createTimeField(8);
		return padViewWithContext(timeField.view);
	}

	@Override
	public void refresh() {
		configStore.putString(8, TimeFormat.readTime(timeField));
	}

}
