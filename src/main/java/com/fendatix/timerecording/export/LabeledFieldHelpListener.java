/*
 * Click handler for a field's help link. It opens StoredSettingPicker on that field's stored
 * setting; the callback it passes copies the picked value back into the field's edit text.
 */
package com.fendatix.timerecording.export;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.cache.StoredSettingPicker;

final class LabeledFieldHelpListener extends ClickListenerBase {
	
	final LabeledTextField field;
	final ReportFilterFlow flow;

	LabeledFieldHelpListener(LabeledTextField field, ReportFilterFlow flow) {
		this.field = field;
		this.flow = flow;
	}

	@Override
	public final void handleClick(View v) {
		LabeledFieldHelpCallback callback = new LabeledFieldHelpCallback(this);
		StoredSettingPicker.show(field.flow.context
				, field.valueHolder
				, callback
		);
	}
	
}
