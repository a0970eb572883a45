/*
 * Writes one row per week, or per calendar month when option 0 is checked, for every period
 * between start and the exclusive end, then a totals row. For each period, write scans the whole
 * day list and sums the days whose date falls in it. The days may therefore come in any order, and
 * a period without days still gets a row of zeros. The grand sums are kept across periods, and the
 * exporter output receives every day's group before the totals row.
 */
package com.fendatix.timerecording.export.reports;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.MonthFormatter;
import com.fendatix.timerecording.export.Exporter;
import com.fendatix.timerecording.export.base.ReportBase;
import com.fendatix.timerecording.export.columns.ColumnFlags;
import com.fendatix.timerecording.export.columns.ReportEntry;
import com.fendatix.timerecording.export.columns.ReportEntryList;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.export.writer.ExportWriter;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;

/**
 * Report E8 (type 9, period rows): one row per week, or per month with the option set, then a
 * totals row.
 */
public final class PeriodReport extends ReportBase {

	public PeriodReport(ReportItem item) {
		super(item);
	}

	public PeriodReport(Exporter exporter) {
		super(exporter);
	}

	@Override
	public String getAvailableColumns() {
		return "r,a,u,x,g,p,i,I,h";
	}

	@Override
	public String getDefaultColumns() {
		return "r,u,g,I,h";
	}

	@Override
	public int[] getOptionLabels() {
		return new int[] { R.string.expOptionByMonth };
	}

	/**
	 * periodStart and nextPeriod both read the option on each call, so the first period and the
	 * step agree.
	 */
	private boolean byMonth() {
		return option(0).isChecked();
	}

	private Category periodStart(Category day) {
		return byMonth() ? DateUtil.startOfMonth(day) : DateUtil.startOfWeek(day);
	}

	private Category nextPeriod(Category start) {
		return byMonth() ? DateUtil.addMonths(start, 1) : DateUtil.addDays(start, 7);
	}

	private String periodLabel(Category start) {
		return byMonth()
				? MonthFormatter.format(start)
				: context.getString(R.string.commonWeek) + " " + DateFormatter.formatWeek(start) + " " + DateUtil.getYear(start);
	}

	/**
	 * end is exclusive.
	 */
	public void write(ArrayList days, Category start, Category end) {
		ExportWriter w = writer();
		ReportEntryList cols = columns();
		w.setColumns(cols);

		long[] grand = new long[4]; // seconds, target, days, units
		double grandAmount = 0d;
		// The first period begins at the week or month containing start, so it may begin before
		// start. The loop ends at the first period start that is not before end.
		for (Category p = periodStart(start); p.isBefore(end); p = nextPeriod(p)) {
			Category next = nextPeriod(p);
			long total = 0L, target = 0L;
			int workDays = 0, units = 0;
			double amount = 0d;
			for (Object o : days) {
				TaskRef ref = (TaskRef) o;
				BookingGroup g = ref.getTask();
				// A day counts when p ≤ date < next. Unlike the other reports, a day with a group
				// but no work units still adds to workDays.
				if (g == null || ref.getDate().isBefore(p) || !ref.getDate().isBefore(next)) {
					continue;
				}
				total += g.getDuration();
				target += FeatureFlags.getTargetInfo(g);
				amount += g.getTotalValue();
				units += g.getSegmentCount();
				workDays++;
			}
			// Row ranges are clipped to the requested span. By month, start 15 Mar and end 10 May
			// give Mar 15–31, Apr 1–30 and May 1–9, the last day being the day before to.
			Category from = p.isBefore(start) ? start : p;
			Category to = next.isBefore(end) ? next : end;
			w.startRow(0);
			w.setRowDays(from, DateUtil.addDays(to, -1));
			for (ReportEntry col : cols.getEntries()) {
				switch (col.key) {
					// The label names the whole period from p, while a shows the clipped first
					// day.
					case "r": w.put(col.key, periodLabel(p)); break;
					case "a": w.put(col.key, formatDate(from)); break;
					case "u": w.putCount(col.key, workDays); break;
					case "x": w.putCount(col.key, units); break;
					case "g": w.putDuration(col.key, total); break;
					case "p": w.putHours(col.key, total); break;
					case "i": w.putAmount(col.key, amount); break;
					case "I": w.putDuration(col.key, target); break;
					case "h": w.putDuration(col.key, total - target); break;
					default: break;
				}
			}
			w.endRow();
			grand[0] += total;
			grand[1] += target;
			grand[2] += workDays;
			grand[3] += units;
			grandAmount += amount;
		}
		// Every day in the list goes to the output, even one outside start to end.
		for (Object o : days) {
			exporter.output.addEntries(((TaskRef) o).getTask());
		}

		w.startRow(ColumnFlags.TOTALS);
		putTotalLabel(w, cols, context.getString(R.string.commonTotal));
		for (ReportEntry col : cols.getEntries()) {
			switch (col.key) {
				case "u": w.putCount(col.key, grand[2]); break;
				case "x": w.putCount(col.key, grand[3]); break;
				case "g": w.putDuration(col.key, grand[0]); break;
				case "p": w.putHours(col.key, grand[0]); break;
				case "i": w.putAmount(col.key, grandAmount); break;
				case "I": w.putDuration(col.key, grand[1]); break;
				case "h": w.putDuration(col.key, grand[0] - grand[1]); break;
				default: break;
			}
		}
		w.endRow();
	}

}
