/*
 * Enables the reminder dialog's Save button on the first change to the time text, without checking
 * the text.
 */
package com.fendatix.timerecording.util;

import android.text.Editable;

import com.fendatix.timerecording.util.breaks.TextWatcherBase;

final class DialogTextWatcher extends TextWatcherBase {

	final CheckInReminderDialog dialog;

	DialogTextWatcher(CheckInReminderDialog dialog) {
		this.dialog =dialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
		dialog.setPositiveEnabled(true);
	}

}
