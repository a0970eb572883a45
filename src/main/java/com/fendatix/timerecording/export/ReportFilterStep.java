/*
 * Base for flow steps; a step moves the flow on only by calling flow.runNextStep.
 */
package com.fendatix.timerecording.export;

public abstract class ReportFilterStep {
	final ReportFilterFlow flow;

	protected ReportFilterStep(ReportFilterFlow flow) {
		this.flow = flow;
	}

	abstract void run();
}
