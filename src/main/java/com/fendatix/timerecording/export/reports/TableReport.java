/*
 * Writes each work unit of the given days as one row, then a totals row. write takes the day list
 * from its caller and walks each day's units in order. Each unit's index goes to a ChangeFlag, and
 * whenever it reports no change the day columns in DAY_CODES are skipped for that row. Cell values
 * come from putUnitValue of the base class; this class itself sums only duration and amount for
 * the totals.
 */
package com.fendatix.timerecording.export.reports;

import com.fendatix.timerecording.export.ChangeFlag;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Report E2 (type 2, overview by work unit): one row per work unit, then a totals row. With the
 * option set, the day columns are shown only on a day's first unit.
 */
public final class TableReport extends ReportBase {

	/** columns that hold the same value for all units of a day */
	private static final String DAY_CODES = "a,b,c,k";

	public TableReport(ReportItem item) {
		super(item);
	}

	public TableReport(Exporter exporter) {
		super(exporter);
	}

	@Override
	public String getAvailableColumns() {
		// Of these keys only g, p and i are summed in the totals row.
		return "a,b,c,d,e,g,p,l,m,v,w,q,S,n,k,i,G,H,M,N,V,W";
	}

	@Override
	public String getDefaultColumns() {
		return "a,b,d,e,g,l,n";
	}

	@Override
	public int[] getOptionLabels() {
		return new int[] { R.string.expOptionDayOnce };
	}

	@Override
	public boolean hasChangeFlags() {
		// This returns true while option 0, the day-once option, is checked.
		return option(0).isChecked();
	}

	public void write(ArrayList days) {
		ExportWriter w = writer();
		ReportEntryList cols = columns();
		w.setColumns(cols);
		ChangeFlag dayChanged = new ChangeFlag(item, options);

		long total = 0L;
		double amount = 0d;
		for (Object o : days) {
			TaskRef ref = (TaskRef) o;
			List<BookingSegment> units = TaskRef.tasksOf(ref);
			for (int i = 0; i < units.size(); i++) {
				BookingSegment s = units.get(i);
				// The flag has to be updated before this unit's columns are written; index 0 is
				// the day's first unit.
				dayChanged.updateFromIndex(i);
				w.startRow(0);
				w.setRowDays(ref.getDate());
				for (ReportEntry col : cols.getEntries()) {
					// A skipped key gets no value, so the writer puts that cell out empty.
					if (!dayChanged.isChanged() && DAY_CODES.contains(col.key)) {
						continue;
					}
					putUnitValue(w, col.key, s, ref);
				}
				w.endRow();
				// The sums run over all units of all days.
				total += s.getDuration();
				amount += s.getAmount();
			}
			// The day's task goes to exporter.output only after all its rows are written.
			exporter.output.addEntries(ref.getTask());
		}

		w.startRow(ColumnFlags.TOTALS);
		putTotalLabel(w, cols, context.getString(R.string.commonTotal));
		for (ReportEntry col : cols.getEntries()) {
			switch (col.key) {
				case "g": w.putDuration(col.key, total); break;
				case "p": w.putHours(col.key, total); break;
				case "i": w.putAmount(col.key, amount); break;
				default: break;
			}
		}
		w.endRow();
	}

}
