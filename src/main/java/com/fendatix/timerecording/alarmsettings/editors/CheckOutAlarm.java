/*
 * Edits fields 6 and 7, the from and to ends of the check-in window, as two time fields in one
 * row. Each field is created from its stored value in getView. refresh writes each one back as a
 * time string, so getView must run first.
 */
package com.fendatix.timerecording.alarmsettings.editors;

import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.alarmsettings.AlarmConfigEditor;
import com.fendatix.timerecording.editdialog.FieldHolder;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.UiHelper;

/**
 * Fields 6 and 7: the time window, from and to, in which the day's check-in must lie.
 */
public final class CheckOutAlarm extends AlarmConfigEditor {

	private FieldHolder fromField;
	private FieldHolder toField;

	@Override
	public String getTitle() {
		return getString(R.string.customAlarmFieldWindow);
	}

	@Override
	public View getView() {
		fromField = createTimeField(6);
		toField = createTimeField(7);
		TextView dash = new TextView(context);
		// An en dash with a space on each side stands between the from field and the to field.
		dash.setText(" \u2013 ");
		return padView(UiHelper.horizontalLayout(context, fromField.view, dash, toField.view));
	}

	@Override
	public void refresh() {
		configStore.putString(6, TimeFormat.readTime(fromField));
		configStore.putString(7, TimeFormat.readTime(toField));
	}

}
