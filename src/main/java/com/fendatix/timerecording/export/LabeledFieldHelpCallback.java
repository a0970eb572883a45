package com.fendatix.timerecording.export;

import com.fendatix.timerecording.util.recent.ValueCallback;

final class LabeledFieldHelpCallback extends ValueCallback {

	final LabeledFieldHelpListener listener;

	LabeledFieldHelpCallback(LabeledFieldHelpListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onValueChanged(Object obj) {
		// A null choice clears the field instead of showing "null".
		listener.field.editField.setText(ReportFilterFlow.toDisplayText(obj));
	}

}
