package com.fendatix.timerecording.export.reports;

import com.fendatix.timerecording.export.model.ReportItem;

/**
 * Report E7 (type 8, client matrix): days by clients.
 */
public final class DynamicMatrixSettings extends ReportSettings {

	public DynamicMatrixSettings(ReportItem item) {
		super(item);
	}

}
