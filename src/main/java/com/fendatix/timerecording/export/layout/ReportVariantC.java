package com.fendatix.timerecording.export.layout;

import com.fendatix.timerecording.export.base.ReportBase;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.prefs.option.ToggleOption;

/**
 * The extra label rows of the task matrix (type 4): client, extra field 1 and extra field 2,
 * options 2 to 4 of the report item.
 */
public final class ReportVariantC {

	private final ReportBase report;

	public ReportVariantC(ReportItem mode) {
		this.report = ReportBase.of(mode);
	}

	public ToggleOption customerColumn() {
		return report.option(2);
	}

	public ToggleOption extra1Column() {
		return report.option(3);
	}

	public ToggleOption extra2Column() {
		return report.option(4);
	}

}
