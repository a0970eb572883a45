package com.fendatix.timerecording.export.columns;

/**
 * Bits of a column's or a row's flags.
 */
public final class ColumnFlags {

	/** the column holds numbers and is right-aligned */
	public static final int NUMERIC = 1;
	/** the column holds durations */
	public static final int DURATION = 2;
	/** the row is a totals row: some columns show other labels there */
	public static final int TOTALS = 4;

	public static boolean isSet(int flags, int flag) {
		return (flags & flag) != 0;
	}

}
