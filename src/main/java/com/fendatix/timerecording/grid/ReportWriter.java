/*
 * Base for report writers, which receive each row as a startRow call, then addCell calls, then an
 * endRow call, and finally one result call.
 */
package com.fendatix.timerecording.grid;

import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.filter.FilterLabel;

public abstract class ReportWriter {

	final ReportBuilder o;

	public abstract void startRow(int rowId);

	public abstract Object addCell(String id, String value, int alignment, boolean bold, FilterLabel item);

	public abstract void endRow();

	public abstract Object result();

	public ReportWriter(ReportBuilder o) {
		this.o = o;
	}

    // convenience methods

    public final void addDurationCell(String id, long millis, boolean bold, FilterLabel item) {
        // Durations become right-aligned (5) text from the builder's duration formatter. For XLS
        // exports with a numeric formatter, the cell also gets style 6 and the duration in decimal
        // hours.
        Object tmp = addCell(id, o.durationFormat.format(millis), 5, bold, item);
        if (o.hasFormat && o.options.isXls && o.durationFormat.hasNumericValue()) {
            ReportCell cell = (ReportCell)tmp;
            cell.style = 6;
            cell.amountValue = StampFormatter.toDecimalHours(millis, true);
        }
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void addFooter() {
        // override
    }

}
