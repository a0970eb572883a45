/*
 * Holds the views of one entry row in the shortcut edit dialog.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.PrefValue;

public final class ShortcutRowHolder {
	protected ShortcutRowHolder() {}
	TableRow row;
	EditText input;
	PrefValue taskValue;
	TextView label;
	Spinner typeSpinner;
	/**
	 * Removes outer whitespace and every inner space, so " 07 : 38 " becomes "07:38". Empty input
	 * becomes "0", which parseTime reads as the current time.
	 */
	final String getValue() {
		String s = input.getText().toString().trim().replace(" ","");
		return StringUtils.isEmpty(s)?"0":s;
	}
}
