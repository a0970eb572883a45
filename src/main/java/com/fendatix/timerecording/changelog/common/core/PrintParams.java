package com.fendatix.timerecording.changelog.common.core;

/**
 * What a printed table is: the report it comes from and which of its tables, e.g. report 5
 * (search) table "2" (day notes). Both go into the print job's name.
 */
public final class PrintParams {

	public final int reportId;
	public final String variant;

	public PrintParams(int reportId, String variant) {
		this.reportId = reportId;
		this.variant = variant;
	}

}
