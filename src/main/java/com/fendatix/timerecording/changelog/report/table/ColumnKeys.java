package com.fendatix.timerecording.changelog.report.table;

/**
 * Keys of the columns every stamp table starts with; the other columns use their report codes,
 * like "c" for the total.
 */
public final class ColumnKeys {

	public static final String DATE = "a";
	public static final String WEEKDAY = "b";
	public static final String CHECK_IN = "d";
	public static final String CHECK_OUT = "e";

}
