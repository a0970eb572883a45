/*
 * Notice shown when filters are set that the report cannot apply; its first button moves the
 * owning step's flow on to the next step.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.changelog.OkCancelDialog;
import com.fendatix.timerecording.pro.R;

final class CannotApplyDialog extends OkCancelDialog {

	final FilterApplyStep step;

	CannotApplyDialog(FilterApplyStep step, Context context) {
		super(context, R.string.reportCannotApplyFilters);
		this.step = step;
	}

	@Override
	public final void onButton1() {
	    step.flow.runNextStep();
	}

}
