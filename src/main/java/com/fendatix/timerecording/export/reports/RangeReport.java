/*
 * Builds a per-day flextime table for an inclusive date range and closes it with a totals row, all
 * through the ExportWriter. exportRange first indexes the calculated entries by date, then steps
 * through every calendar day, so a date without an entry still gets a row with zero worked time.
 * Worked time, target and the running balance are added up as it goes, and the totals row reuses
 * these sums. Cells are chosen by column key, and any key the switches do not handle gets no value
 * in that row.
 */
package com.fendatix.timerecording.export.reports;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.export.Exporter;
import com.fendatix.timerecording.export.base.ReportBase;
import com.fendatix.timerecording.export.columns.ColumnFlags;
import com.fendatix.timerecording.export.columns.ReportEntry;
import com.fendatix.timerecording.export.columns.ReportEntryList;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.export.writer.ExportWriter;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.flextime.FlextimeBalance;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.summary.SummaryCalculator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Report E10 (type 12, flextime delta): every day of the range with its worked time, target,
 * delta and the running flextime balance, which starts from the balance of the day before.
 */
public final class RangeReport extends ReportBase {

	public RangeReport(ReportItem item) {
		super(item);
	}

	public RangeReport(Exporter exporter) {
		super(exporter);
	}

	@Override
	public String getAvailableColumns() {
		// These are exactly the six keys the row switch in exportRange fills.
		return "a,b,o,I,h,Q";
	}

	/**
	 * first and last are both included.
	 */
	public void exportRange(Category first, Category last) {
		ExportWriter w = writer();
		ReportEntryList cols = columns();
		// setColumns writes the header row, except for XML, so it has to run before the first data
		// row.
		w.setColumns(cols);

		// end is exclusive so that last is still included; for example, first Monday and last
		// Wednesday give end Thursday, and the loop covers Monday to Wednesday.
		Category end = DateUtil.addDays(last, 1);
		ArrayList days = SummaryCalculator.calculate(first, end);
		// The map lets the day loop look up each date; a date with no entry yields null and counts
		// as zero worked time.
		HashMap<Category, TaskRef> byDay = new HashMap<Category, TaskRef>();
		for (Object o : days) {
			TaskRef ref = (TaskRef) o;
			byDay.put(ref.getDate(), ref);
			exporter.output.addEntries(ref.getTask());
		}

		// The running balance continues the stored balance of the day before first; with flextime
		// off it starts at 0, so Q then shows only the sum of this range's deltas.
		long balance = FlextimeBalance.isEnabled() ? FlextimeBalance.getBalance(DateUtil.addDays(first, -1)) : 0L;
		long total = 0L, target = 0L;
		for (Category day = first; day.isBefore(end); day = DateUtil.addDays(day, 1)) {
			TaskRef ref = byDay.get(day);
			BookingGroup g = ref != null ? ref.getTask() : null;
			long worked = g != null ? g.getDuration() : 0L;
			// On a date without an entry g is null here.
			long dayTarget = FeatureFlags.getTargetInfo(g);
			// Example: balance 3600, worked 28800, target 30600 gives a new balance of 1800.
			balance += worked - dayTarget;
			total += worked;
			target += dayTarget;
			w.startRow(0);
			w.setRowDays(day);
			for (ReportEntry col : cols.getEntries()) {
				switch (col.key) {
					case "a": w.put(col.key, formatDate(day)); break;
					case "b": w.put(col.key, WeekdayNames.of(day)); break;
					case "o": w.putDuration(col.key, worked); break;
					case "I": w.putDuration(col.key, dayTarget); break;
					case "h": w.putDuration(col.key, worked - dayTarget); break;
					case "Q": w.putDuration(col.key, balance); break;
					default: break;
				}
			}
			w.endRow();
		}

		// The TOTALS flag makes the writer set its cells bold.
		w.startRow(ColumnFlags.TOTALS);
		putTotalLabel(w, cols, context.getString(R.string.commonTotal));
		for (ReportEntry col : cols.getEntries()) {
			switch (col.key) {
				case "o": w.putDuration(col.key, total); break;
				case "I": w.putDuration(col.key, target); break;
				case "h": w.putDuration(col.key, total - target); break;
				// Q in the totals row is the balance after the last day, not a sum of balances.
				case "Q": w.putDuration(col.key, balance); break;
				default: break;
			}
		}
		w.endRow();
	}

}
