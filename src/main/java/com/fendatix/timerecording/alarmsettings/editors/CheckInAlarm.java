/*
 * Edits field 9 as a signed whole number of minutes: getView shows the stored value in a signed
 * number input, and refresh stores it back as an int through readLimitedValue with a limit of
 * 1440.
 */
package com.fendatix.timerecording.alarmsettings.editors;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.fendatix.timerecording.alarmsettings.AlarmConfigEditor;
import com.fendatix.timerecording.pro.R;

/**
 * Field 9: minutes before (negative) or after the target time, at most a day.
 */
public final class CheckInAlarm extends AlarmConfigEditor {

	private EditText input;

	@Override
	public String getTitle() {
		return getString(R.string.customAlarmFieldOffset);
	}

	@Override
	public View getView() {
		input = createEditTextWithValue(9, InputType.TYPE_NUMBER_FLAG_SIGNED);
		return padViewWithContext(input);
	}

	@Override
	public void refresh() {
		configStore.putInt(9, readLimitedValue(input, 1440));
	}

}
