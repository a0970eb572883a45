package com.fendatix.timerecording.export.base;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.export.ExportOptions;
import com.fendatix.timerecording.export.Exporter;
import com.fendatix.timerecording.export.ReportIdRegistry;
import com.fendatix.timerecording.export.columns.ReportEntry;
import com.fendatix.timerecording.export.columns.ReportEntryList;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.export.writer.ExportWriter;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.SummaryValue;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.prefs.option.ToggleOption;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.fields.FieldType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A report type: what it offers (columns to choose from, options) and, when built for an Exporter,
 * how it writes its rows. The settings belong to the report item, so each instance has its own.
 */
public abstract class ReportBase {

	public final ReportItem item;
	protected ExportOptions options;
	/** set when the report writes an export, null when it only describes its settings */
	protected final Exporter exporter;
	protected final Context context;

	protected ReportBase(ReportItem item) {
		this.item = item;
		this.exporter = null;
		this.context = null;
	}

	protected ReportBase(Exporter exporter) {
		this.item = exporter.settings;
		this.exporter = exporter;
		this.context = exporter.context;
		this.options = exporter.fileNamer;
	}

	/**
	 * The report of the item's type, for its settings.
	 */
	public static ReportBase of(ReportItem item) {
		return ReportIdRegistry.createReport(item, null);
	}

	public void setOptions(ExportOptions options) {
		this.options = options;
	}

	/**
	 * True when repeated values of a column are left blank (ChangeFlag).
	 */
	public boolean hasChangeFlags() {
		return false;
	}

	/**
	 * Comma-separated codes of the columns the user can pick; empty for fixed columns.
	 */
	public String getAvailableColumns() {
		return "";
	}

	public String getDefaultColumns() {
		return getAvailableColumns();
	}

	/**
	 * The chosen columns in the order of the available ones; unknown codes are dropped.
	 */
	public String getColumns() {
		String stored = PrefReader.getString(item.key("Cols"), getDefaultColumns());
		List<String> chosen = java.util.Arrays.asList(stored.split(","));
		ArrayList<String> result = new ArrayList<String>();
		for (String code : getAvailableColumns().split(",")) {
			if (code.length() > 0 && chosen.contains(code)) {
				result.add(code);
			}
		}
		return result.isEmpty() ? getDefaultColumns() : StringUtils.join(result, ",");
	}

	public void setColumns(String codes) {
		PrefsWriter.write(item.key("Cols"), codes, codes.equals(getDefaultColumns()));
	}

	/**
	 * String ids of the report's on/off options, by option index; ids of 0 are not shown.
	 */
	public int[] getOptionLabels() {
		return new int[0];
	}

	public final ToggleOption option(int index) {
		return new ToggleOption(item.key("Opt"), index);
	}

	protected final ExportWriter writer() {
		return exporter.getWriter();
	}

	protected final ReportEntryList columns() {
		return ReportEntryList.fromCodes(context, getColumns());
	}

	/* ---------------------------------------- values ---------------------------------------- */

	protected final String formatDate(Category day) {
		return options.isXml ? day.format("%Y-%m-%d") : DateFormatter.format(day);
	}

	/**
	 * Day columns: date, weekday and week, first check-in and last check-out, break, total,
	 * units, amount, tasks and notes of the day, target and delta.
	 */
	protected final void putDayValue(ExportWriter w, String code, TaskRef ref) {
		Category day = ref.getDate();
		BookingGroup g = ref.getTask();
		boolean hasUnits = g != null && g.getSegmentCount() > 0;
		long total = g != null ? g.getDuration() : 0L;
		switch (code) {
			case "a": w.put(code, formatDate(day)); break;
			case "b": w.put(code, WeekdayNames.of(day)); break;
			case "c": w.putCount(code, DateFormatter.weekOfYear(day)); break;
			case "d": if (hasUnits) w.put(code, PunchTimeFormatter.format(BookingGroup.startKeyOf(g))); break;
			case "e": if (hasUnits) w.put(code, PunchTimeFormatter.format(BookingGroup.endKeyOf(g))); break;
			case "f": if (hasUnits) w.putDuration(code, g.getBreakTime()); break;
			case "o": w.putDuration(code, total); break;
			case "L": w.putHours(code, total); break;
			case "x": w.putCount(code, hasUnits ? g.getSegmentCount() : 0); break;
			case "i": w.putAmount(code, g != null ? g.getTotalValue() : 0d); break;
			case "j": w.put(code, taskNames(g)); break;
			case "n": w.put(code, StringUtils.join(BookingGroup.notesOf(g), "; ")); break;
			case "k": w.put(code, ref.getName()); break;
			case "I": w.putDuration(code, FeatureFlags.getTargetInfo(g)); break;
			case "h": w.putDuration(code, total - FeatureFlags.getTargetInfo(g)); break;
			default: break;
		}
	}

	/**
	 * Work-unit columns: day, times, duration, task and its fields, note, amount and values.
	 */
	protected final void putUnitValue(ExportWriter w, String code, BookingSegment s, TaskRef ref) {
		Category day = s.getCategory();
		CalendarInfo task = s.getRecord();
		switch (code) {
			case "a": w.put(code, formatDate(day)); break;
			case "b": w.put(code, WeekdayNames.of(day)); break;
			case "c": w.putCount(code, DateFormatter.weekOfYear(day)); break;
			case "d": w.put(code, PunchTimeFormatter.format(s.getStartKey())); break;
			case "e": w.put(code, PunchTimeFormatter.format(s.getEndKey())); break;
			case "g": w.putDuration(code, s.getDuration()); break;
			case "p": w.putHours(code, s.getDuration()); break;
			case "l": w.put(code, TaskHelper.getDisplayName(s.refId, false)); break;
			case "m": w.put(code, TaskHelper.getDescription(s.refId)); break;
			case "v": w.put(code, task != null ? task.getExtra1() : ""); break;
			case "w": w.put(code, task != null ? task.getExtra2() : ""); break;
			case "q": w.putCount(code, s.getRecordNumber()); break;
			case "S": w.putCount(code, task != null ? task.sortNr : 0); break;
			case "n": w.put(code, s.getNote()); break;
			case "k": w.put(code, ref != null ? ref.getName() : ""); break;
			case "i": w.putAmount(code, s.getAmount()); break;
			case "G": putField(w, code, s, FieldType.VALUE_1); break;
			case "H": putField(w, code, s, FieldType.VALUE_2); break;
			case "M": putField(w, code, s, FieldType.VALUE_A); break;
			case "N": putField(w, code, s, FieldType.VALUE_B); break;
			case "V": putField(w, code, s, FieldType.VALUE_C); break;
			case "W": putField(w, code, s, FieldType.VALUE_D); break;
			default: break;
		}
	}

	private static void putField(ExportWriter w, String code, BookingSegment s, FieldType field) {
		SummaryValue value = s.getEntry().getValue(field);
		String text = SummaryValue.formatOrNull(field, value);
		w.put(code, text != null ? text : "");
	}

	/**
	 * The task names of a day, each once, in the order worked.
	 */
	protected static String taskNames(BookingGroup g) {
		LinkedHashSet<String> names = new LinkedHashSet<String>();
		if (g != null) {
			for (BookingSegment s : (List<BookingSegment>) g.getSegments()) {
				String name = TaskHelper.getDisplayName(s.refId, false);
				if (StringUtils.hasText(name)) {
					names.add(name);
				}
			}
		}
		return StringUtils.join(names, ", ");
	}

	/**
	 * Puts the label of a totals row under the first column.
	 */
	protected final void putTotalLabel(ExportWriter w, ReportEntryList cols, String label) {
		List<ReportEntry> entries = cols.getEntries();
		if (!entries.isEmpty()) {
			w.put(entries.get(0).key, label);
		}
	}

}
