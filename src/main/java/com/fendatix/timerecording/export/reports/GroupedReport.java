/*
 * Writes the annual overview from days (TaskRef) that come in date order. write groups the days
 * into calendar months, sums each month's days with work, work units, duration and amount, writes
 * one row per month and then a totals row. ExportGroups.buildGroups runs before any row, and
 * writeGroupTotals fills the task or client group columns after putValues has filled the fixed
 * ones. Only the Exporter constructor sets groups, which write needs.
 */
package com.fendatix.timerecording.export.reports;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.MonthFormatter;
import com.fendatix.timerecording.export.ExportGroups;
import com.fendatix.timerecording.export.Exporter;
import com.fendatix.timerecording.export.base.ReportBase;
import com.fendatix.timerecording.export.columns.ColumnFlags;
import com.fendatix.timerecording.export.columns.ReportEntry;
import com.fendatix.timerecording.export.columns.ReportEntryList;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.export.writer.ExportWriter;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Report E9 (type 11, annual overview): one row per month with the month's totals, per task or
 * per client in their own columns, then a totals row.
 */
public final class GroupedReport extends ReportBase {

	private final ExportGroups groups;

	public GroupedReport(ReportItem item) {
		super(item);
		this.groups = null;
	}

	public GroupedReport(Exporter exporter, ExportGroups groups) {
		super(exporter);
		this.groups = groups;
	}

	@Override
	public String getAvailableColumns() {
		return "r,u,x,g,p,i,T,U";
	}

	@Override
	public String getDefaultColumns() {
		return "r,g,T";
	}

	public void write(ArrayList days) {
		ExportWriter w = writer();
		ReportEntryList cols = columns();
		groups.buildGroups(context, item.type, cols);
		w.setColumns(cols);

		// the days of each month, in date order
		ArrayList<Category> months = new ArrayList<Category>();
		ArrayList<ArrayList<TaskRef>> monthDays = new ArrayList<ArrayList<TaskRef>>();
		for (Object o : days) {
			TaskRef ref = (TaskRef) o;
			Category month = DateUtil.startOfMonth(ref.getDate());
			// A month starts only when it differs from the last one added. Days Jan 30, Jan 31 and
			// Feb 1 give months [Jan, Feb] with day lists [[30, 31], [1]]. Unsorted days would
			// split one month into several rows.
			if (months.isEmpty() || !months.get(months.size() - 1).equals(month)) {
				months.add(month);
				monthDays.add(new ArrayList<TaskRef>());
			}
			monthDays.get(monthDays.size() - 1).add(ref);
			exporter.output.addEntries(ref.getTask());
		}

		long grandTotal = 0L;
		int grandDays = 0, grandUnits = 0;
		double grandAmount = 0d;
		for (int m = 0; m < months.size(); m++) {
			ArrayList<TaskRef> refs = monthDays.get(m);
			long total = 0L;
			int workDays = 0, units = 0;
			double amount = 0d;
			for (TaskRef ref : refs) {
				BookingGroup g = ref.getTask();
				// A day without a group or without work units still widens the row's date range
				// but adds nothing, not even to workDays.
				if (g != null && g.getSegmentCount() > 0) {
					total += g.getDuration();
					amount += g.getTotalValue();
					units += g.getSegmentCount();
					workDays++;
				}
			}
			w.startRow(0);
			// The range runs from the month's first to its last listed day. Each list holds at
			// least one day, since it is created together with its first day.
			w.setRowDays(refs.get(0).getDate(), refs.get(refs.size() - 1).getDate());
			putValues(w, cols, MonthFormatter.format(months.get(m)), workDays, units, total, amount, false);
			writeGroupTotals(w, TaskRef.tasksOf(refs));
			w.endRow();
			grandTotal += total;
			grandDays += workDays;
			grandUnits += units;
			grandAmount += amount;
		}

		w.startRow(ColumnFlags.TOTALS);
		// The group columns of the totals row are summed over all of groups.groups.
		putValues(w, cols, context.getString(R.string.commonTotal), grandDays, grandUnits, grandTotal, grandAmount, true);
		writeGroupTotals(w, groups.groups);
		w.endRow();
	}

	/**
	 * Fills the six fixed columns and skips any other key. For the totals row putTotalLabel runs
	 * first, and r still receives the label if it is selected.
	 */
	private void putValues(ExportWriter w, ReportEntryList cols, String label, int workDays, int units, long total, double amount, boolean totals) {
		if (totals) {
			putTotalLabel(w, cols, label);
		}
		for (ReportEntry col : cols.getEntries()) {
			switch (col.key) {
				case "r": w.put(col.key, label); break;
				case "u": w.putCount(col.key, workDays); break;
				case "x": w.putCount(col.key, units); break;
				case "g": w.putDuration(col.key, total); break;
				case "p": w.putHours(col.key, total); break;
				case "i": w.putAmount(col.key, amount); break;
				default: break;
			}
		}
	}

	private void writeGroupTotals(ExportWriter w, List units) {
		if (groups.taskGroup != null) {
			groups.taskGroup.writeTotals(w, units, null);
		}
		if (groups.customerGroup != null) {
			groups.customerGroup.writeTotals(w, units, null);
		}
	}

}
