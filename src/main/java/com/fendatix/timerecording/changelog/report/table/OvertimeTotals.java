package com.fendatix.timerecording.changelog.report.table;

import java.util.Collection;

/**
 * Result of an overtime calculation for a report: its rows and the totals over them.
 */
public abstract class OvertimeTotals {

	public abstract Collection getRows();

	/** overtime in seconds */
	public abstract long getTotalSeconds();

	/** overtime pay */
	public abstract double getTotalAmount();

}
