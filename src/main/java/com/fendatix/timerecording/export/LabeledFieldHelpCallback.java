/*
 * Receives a value picked from stored settings and writes its text into the listener's edit field,
 * or an empty string when the value is null.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.util.cache.SettingCallback;

final class LabeledFieldHelpCallback extends SettingCallback {

	final LabeledFieldHelpListener listener;

	LabeledFieldHelpCallback(LabeledFieldHelpListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onResult(Object obj) {
		listener.field.editField.setText(ReportFilterFlow.toDisplayText(obj));
	}

}
