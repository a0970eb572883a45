package com.fendatix.timerecording.export.columns;

/**
 * One report column: its key (a column code such as "a" or a group key such as "T001"), its
 * visible title and its ColumnFlags.
 */
public final class ReportEntry {

	public final String key;
	public final String label;
	public final byte flags;

	public ReportEntry(String key, String label, byte flags) {
		this.key = key;
		this.label = label;
		this.flags = flags;
	}

	public String getText() {
		return label;
	}

	public boolean isNumeric() {
		return ColumnFlags.isSet(flags, ColumnFlags.NUMERIC);
	}

}
