/*
 * Writes one row per day in the given order and then a totals row. putDayValue fills each selected
 * column of a day row, and for type 5 the task or client group columns follow through
 * ExportGroups. The totals row sums only days with work units, except target, which is summed over
 * every listed day.
 */
package com.fendatix.timerecording.export.reports;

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
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports E1 (type 1, overview by day) and E3 (type 5, the same with one column per task or
 * client): one row per day, then a totals row.
 */
public final class ListReport extends ReportBase {

	private final ExportGroups groups;

	public ListReport(ReportItem item) {
		super(item);
		this.groups = null;
	}

	/**
	 * groups is null for type 1 and holds the day's units for type 5.
	 */
	public ListReport(Exporter exporter, ExportGroups groups) {
		super(exporter);
		this.groups = groups;
	}

	@Override
	public String getAvailableColumns() {
		return item.type == 5
				? "a,b,c,d,e,f,o,L,x,i,j,n,k,I,h,T,U"
				: "a,b,c,d,e,f,o,L,x,i,j,n,k,I,h";
	}

	@Override
	public String getDefaultColumns() {
		return item.type == 5 ? "a,b,o,T" : "a,b,d,e,f,o,k";
	}

	public void write(ArrayList days) {
		ExportWriter w = writer();
		ReportEntryList cols = columns();
		// groups is null for type 1, so no group columns are built or written.
		if (groups != null) {
			groups.buildGroups(context, item.type, cols);
		}
		w.setColumns(cols);

		long total = 0L, breaks = 0L, target = 0L;
		double amount = 0d;
		int units = 0, workDays = 0;
		for (Object o : days) {
			TaskRef ref = (TaskRef) o;
			BookingGroup g = ref.getTask();
			w.startRow(0);
			w.setRowDays(ref.getDate());
			for (ReportEntry col : cols.getEntries()) {
				putDayValue(w, col.key, ref);
			}
			writeGroupTotals(w, ref);
			w.endRow();
			// The day's group goes to the exporter output after its row, with or without work
			// units.
			exporter.output.addEntries(g);
			// Target is added for every day, before the work-unit check, so h in the totals row is
			// the total minus the target of all listed days. Two days with an 8 h target each, one
			// of them worked for 9 h, give 9 − 16 = −7 h.
			target += FeatureFlags.getTargetInfo(g);
			if (g != null && g.getSegmentCount() > 0) {
				total += g.getDuration();
				breaks += g.getBreakTime();
				amount += g.getTotalValue();
				units += g.getSegmentCount();
				workDays++;
			}
		}

		w.startRow(ColumnFlags.TOTALS);
		putTotalLabel(w, cols, context.getString(R.string.commonTotal));
		for (ReportEntry col : cols.getEntries()) {
			switch (col.key) {
				case "b": w.putCount(col.key, workDays); break;
				case "f": w.putDuration(col.key, breaks); break;
				case "o": w.putDuration(col.key, total); break;
				case "L": w.putHours(col.key, total); break;
				case "x": w.putCount(col.key, units); break;
				case "i": w.putAmount(col.key, amount); break;
				case "I": w.putDuration(col.key, target); break;
				case "h": w.putDuration(col.key, total - target); break;
				default: break;
			}
		}
		// Group totals go over all of groups.groups: task columns first, then client columns, as
		// in the day rows.
		if (groups != null) {
			List all = groups.groups;
			if (groups.taskGroup != null) {
				groups.taskGroup.writeTotals(w, all, null);
			}
			if (groups.customerGroup != null) {
				groups.customerGroup.writeTotals(w, all, null);
			}
		}
		w.endRow();
	}

	private void writeGroupTotals(ExportWriter w, TaskRef ref) {
		if (groups == null) {
			return;
		}
		if (groups.taskGroup != null) {
			groups.taskGroup.writeTotalsFor(w, ref, null);
		}
		if (groups.customerGroup != null) {
			groups.customerGroup.writeTotalsFor(w, ref, null);
		}
	}

}
