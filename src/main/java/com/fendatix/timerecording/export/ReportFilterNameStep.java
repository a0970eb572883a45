/*
 * File name step: prefills a single-line field with the name from buildFileName(false) and shows
 * it in a FilenameDialog with OK and Cancel buttons.
 */
package com.fendatix.timerecording.export;

import android.widget.EditText;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.UiHelper;

final class ReportFilterNameStep extends ReportFilterStep {

	ReportFilterNameStep(ReportFilterFlow flow) {
		super(flow);
	}

	@Override
	final void run() {
		EditText editField = UiHelper.createEditText(flow.context);
		editField.setSingleLine();
		editField.setText(flow.reportData.buildFileName(false));

		new FilenameDialog(this
				, flow.context
				, new int[] { R.string.buttonOk, R.string.buttonCancel }
				, editField
				);
	}

}
