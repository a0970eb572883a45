/*
 * Pass-through step that advances the flow to the next slot at once.
 */
package com.fendatix.timerecording.export;

final class ReportFilterNextStep extends ReportFilterStep {

	ReportFilterNextStep(ReportFilterFlow flow) {
		super(flow);
	}

	@Override
	final void run() {
		flow.runNextStep();
	}
	
}
