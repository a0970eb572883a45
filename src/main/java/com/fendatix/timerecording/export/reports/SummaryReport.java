/*
 * Groups the work units of the exporter's range and filter by task, writes one row per task and
 * then a totals row. export first hands each day's task to exporter.output and collects that day's
 * segments into an insertion-ordered map keyed by refId, so rows follow the order in which tasks
 * first appear. It then sums duration and amount for each group and adds them to the grand totals.
 * Only the columns in cols are written.
 */
package com.fendatix.timerecording.export.reports;

import com.fendatix.timerecording.export.Exporter;
import com.fendatix.timerecording.export.base.ReportBase;
import com.fendatix.timerecording.export.columns.ColumnFlags;
import com.fendatix.timerecording.export.columns.ReportEntry;
import com.fendatix.timerecording.export.columns.ReportEntryList;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.export.writer.ExportWriter;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.tasks.TaskHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Report E11 (type 13, summary): one row per task with its units, time and amount over the range,
 * in the order the tasks first occur, then a totals row. An export may be one part of a larger
 * summary (Exporter.partInfo), which only changes its file name.
 */
public final class SummaryReport extends ReportBase {

	public SummaryReport(ReportItem item) {
		super(item);
	}

	public SummaryReport(Exporter exporter) {
		super(exporter);
	}

	@Override
	public String getAvailableColumns() {
		// The row switch handles all six keys, while the totals row fills only x, g, p and i,
		// which leaves l and m empty.
		return "l,m,x,g,p,i";
	}

	public void export() {
		ExportWriter w = writer();
		ReportEntryList cols = columns();
		w.setColumns(cols);

		ArrayList days = SummaryCalculator.calculateEntries(exporter.startDate, exporter.endDate, exporter.filter);
		// A LinkedHashMap keeps first-occurrence order; a plain HashMap would scramble the row
		// order.
		LinkedHashMap<Integer, ArrayList<BookingSegment>> byTask = new LinkedHashMap<Integer, ArrayList<BookingSegment>>();
		for (Object o : days) {
			TaskRef ref = (TaskRef) o;
			exporter.output.addEntries(ref.getTask());
			for (BookingSegment s : (List<BookingSegment>) TaskRef.tasksOf(ref)) {
				ArrayList<BookingSegment> units = byTask.get(s.refId);
				// The first segment of a task creates its list and later ones append to it, so
				// every list has at least one element, which the get(0) below relies on.
				if (units == null) {
					units = new ArrayList<BookingSegment>();
					byTask.put(s.refId, units);
				}
				units.add(s);
			}
		}

		long grandTotal = 0L;
		double grandAmount = 0d;
		int grandUnits = 0;
		for (ArrayList<BookingSegment> units : byTask.values()) {
			// All segments in a list share one refId, so the first one supplies the name and
			// description.
			BookingSegment first = units.get(0);
			long total = 0L;
			double amount = 0d;
			for (BookingSegment s : units) {
				total += s.getDuration();
				amount += s.getAmount();
			}
			w.startRow(0);
			for (ReportEntry col : cols.getEntries()) {
				switch (col.key) {
					// refId 0 covers segments without a task and gets the "none" label.
					case "l": w.put(col.key, first.refId == 0 ? context.getString(R.string.categoryNone) : TaskHelper.getDisplayName(first.refId, false)); break;
					case "m": w.put(col.key, TaskHelper.getDescription(first.refId)); break;
					// The count is the number of segments; for example, three bookings of one task
					// give 3.
					case "x": w.putCount(col.key, units.size()); break;
					case "g": w.putDuration(col.key, total); break;
					// This is the same total as decimal hours, e.g. 5400 seconds written as 1.50.
					case "p": w.putHours(col.key, total); break;
					case "i": w.putAmount(col.key, amount); break;
					default: break;
				}
			}
			w.endRow();
			grandTotal += total;
			grandAmount += amount;
			grandUnits += units.size();
		}

		// With no segments the totals row is still written, with all sums at zero.
		w.startRow(ColumnFlags.TOTALS);
		putTotalLabel(w, cols, context.getString(R.string.commonTotal));
		for (ReportEntry col : cols.getEntries()) {
			switch (col.key) {
				case "x": w.putCount(col.key, grandUnits); break;
				case "g": w.putDuration(col.key, grandTotal); break;
				case "p": w.putHours(col.key, grandTotal); break;
				case "i": w.putAmount(col.key, grandAmount); break;
				default: break;
			}
		}
		w.endRow();
	}

}
