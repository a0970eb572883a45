/*
 * Accumulates duration totals, and optionally monetary amounts, over the booking groups passed to
 * add. Both sums start at zero and are never reset, so one instance covers one total.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.changelog.format.DataSource;
import com.fendatix.timerecording.changelog.format.ValueFormatter;
import com.fendatix.timerecording.filter.BookingGroup;

public final class ExportTotals {
	private final DataSource source;
	private final ValueFormatter filter;
	private final boolean withAmount;
	
	public long total = 0L;
	public double totalAmount = 0D;

	public ExportTotals(DataSource source, ValueFormatter filter, boolean withAmount) {
		this.source = source;
		this.filter = filter;
		this.withAmount = withAmount;
	}
	
	public final void add(BookingGroup grp) {
		this.total += grp.getDuration();
		// The amount stays 0 when withAmount is false.
		if (this.withAmount) {
			this.totalAmount += grp.getTotalValue();
		}
	}
}
