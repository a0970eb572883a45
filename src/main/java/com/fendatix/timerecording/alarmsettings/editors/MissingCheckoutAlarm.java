/*
 * Edits field 10, a number of hours that may have decimals. The number is kept as text: getView
 * puts the stored string into a decimal input, and refresh stores the trimmed input back as a
 * string, with no parsing here.
 */
package com.fendatix.timerecording.alarmsettings.editors;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.fendatix.timerecording.alarmsettings.AlarmConfigEditor;
import com.fendatix.timerecording.pro.R;

/**
 * Field 10: a number of hours, decimals allowed, e.g. "7.5".
 */
public final class MissingCheckoutAlarm extends AlarmConfigEditor {

	private EditText input;

	@Override
	public String getTitle() {
		return getString(R.string.customAlarmFieldHours);
	}

	@Override
	public View getView() {
		input = createEditText(InputType.TYPE_NUMBER_FLAG_DECIMAL);
		input.setText(configStore.getString(10));
		return padViewWithContext(input);
	}

	@Override
	public void refresh() {
		// Trimming drops surrounding spaces, so " 7.5 " is stored as "7.5".
		configStore.putString(10, input.getText().toString().trim());
	}

}
