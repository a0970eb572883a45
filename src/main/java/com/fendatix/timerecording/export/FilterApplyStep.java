package com.fendatix.timerecording.export;

/**
 * filter options available but not applied
 * display "cannot apply" message before running
 */
final class FilterApplyStep extends ReportFilterStep {

	FilterApplyStep(ReportFilterFlow flow) {
		super(flow);
	}

	@Override
	final void run() {
        // The dialog continues the flow only on OK.
        new CannotApplyDialog(this, flow.context);
	}

}
