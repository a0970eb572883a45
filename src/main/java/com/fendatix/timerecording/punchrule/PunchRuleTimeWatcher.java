/*
 * Refreshes the editor's action-time indicator after every change to the time field's text.
 */
package com.fendatix.timerecording.punchrule;

import android.text.Editable;

import com.fendatix.timerecording.util.breaks.TextWatcherBase;

final class PunchRuleTimeWatcher extends TextWatcherBase {

	final PunchRuleEditor editor;

	PunchRuleTimeWatcher(PunchRuleEditor editor) {
		this.editor = editor;
	}

	@Override
	public void afterTextChanged(Editable s) {
		editor.updateIndicator();
	}
}
