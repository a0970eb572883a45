package com.fendatix.timerecording.export.reports;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.export.ChangeFlag;
import com.fendatix.timerecording.export.Exporter;
import com.fendatix.timerecording.export.base.ReportBase;
import com.fendatix.timerecording.export.columns.ColumnFlags;
import com.fendatix.timerecording.export.columns.ReportEntry;
import com.fendatix.timerecording.export.columns.ReportEntryList;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.export.writer.ExportWriter;
import com.fendatix.timerecording.grid.MatrixRow;
import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;

/**
 * Reports E4 (type 6, tasks per day) and E6 (type 7, clients per day): one row per day and task
 * (or client) with work on it, then one totals row per task (or client) and the grand total. With
 * the option set, a day's date is shown only on its first row.
 */
public final class MatrixReport extends ReportBase {

	public MatrixReport(ReportItem item) {
		super(item);
	}

	public MatrixReport(Exporter exporter) {
		super(exporter);
	}

	/** l is the task column of type 6, m the client column of type 7 */
	private String itemCode() {
		return item.type == 7 ? "m" : "l";
	}

	@Override
	public String getAvailableColumns() {
		return "a,b," + itemCode() + ",x,g,p,i,o,n";
	}

	@Override
	public String getDefaultColumns() {
		return "a," + itemCode() + ",g,n";
	}

	@Override
	public int[] getOptionLabels() {
		return new int[] { R.string.expOptionDayOnce };
	}

	@Override
	public boolean hasChangeFlags() {
		return option(0).isChecked();
	}

	/**
	 * The task's label, the client's name, or the total column's label.
	 */
	private String nameOf(MatrixRow row) {
		int code = row.item.getCode();
		if (code == -1) {
			return row.item.getLabel();
		}
		String name = item.type == 7 ? row.getName() : code == 0 ? "" : row.item.getLabel();
		if (StringUtils.hasText(name)) {
			return name;
		}
		return context.getString(item.type == 7 ? R.string.customerNone : R.string.categoryNone);
	}

	public void write(ArrayList rows) {
		ExportWriter w = writer();
		ReportEntryList cols = columns();
		w.setColumns(cols);
		ChangeFlag dayChanged = new ChangeFlag(item, options);

		for (MatrixRow row : (ArrayList<MatrixRow>) rows) {
			boolean totals = row.unassigned;
			w.startRow(totals ? ColumnFlags.TOTALS : 0);
			if (!totals) {
				dayChanged.setValue(row.key.toKey());
				w.setRowDays(row.key);
				exporter.output.addRecords(row);
			}
			for (ReportEntry col : cols.getEntries()) {
				switch (col.key) {
					case "a": if (!totals && dayChanged.isChanged()) w.put(col.key, formatDate(row.key)); break;
					case "b": if (!totals && dayChanged.isChanged()) w.put(col.key, WeekdayNames.of(row.key)); break;
					case "l":
					case "m": w.put(col.key, nameOf(row)); break;
					case "x": w.putCount(col.key, row.entries != null ? row.entries.size() : 0); break;
					case "g": w.putDuration(col.key, row.millis); break;
					case "p": w.putHours(col.key, row.millis); break;
					case "i": w.putAmount(col.key, row.amount); break;
					case "o": if (!totals) w.putDuration(col.key, row.duration); break;
					case "n": if (row.tags != null) w.put(col.key, StringUtils.join(row.tags, "; ")); break;
					default: break;
				}
			}
			w.endRow();
		}
	}

}
