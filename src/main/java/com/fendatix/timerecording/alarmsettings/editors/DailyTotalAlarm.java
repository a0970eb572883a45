/*
 * Edits field 4 as a whole number of minutes: getView shows the stored value in a plain number
 * input, and refresh stores it back as an int through readLimitedValue with a limit of 1440.
 */
package com.fendatix.timerecording.alarmsettings.editors;

import android.view.View;
import android.widget.EditText;

import com.fendatix.timerecording.alarmsettings.AlarmConfigEditor;
import com.fendatix.timerecording.pro.R;

/**
 * Field 4: a number of minutes, at most a day (1440).
 */
public final class DailyTotalAlarm extends AlarmConfigEditor {

	private EditText input;

	@Override
	public String getTitle() {
		return getString(R.string.customAlarmFieldMinutes);
	}

	@Override
	public View getView() {
		input = createEditTextWithValue(4, 0);
		return padViewWithContext(input);
	}

	@Override
	public void refresh() {
		configStore.putInt(4, readLimitedValue(input, 1440));
	}

}
