package com.fendatix.timerecording.export.writer;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.changelog.format.TaskFormatter;
import com.fendatix.timerecording.changelog.format.ValueFormatter;
import com.fendatix.timerecording.export.ExportOptions;
import com.fendatix.timerecording.export.ReportColumnLabels;
import com.fendatix.timerecording.export.columns.ColumnFlags;
import com.fendatix.timerecording.export.columns.ReportEntry;
import com.fendatix.timerecording.export.columns.ReportEntryList;
import com.fendatix.timerecording.export.format.CsvHelper;
import com.fendatix.timerecording.export.format.XmlHelper;
import com.fendatix.timerecording.export.model.ExportPrefs;
import com.fendatix.timerecording.export.model.ReportItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Writes the rows of a report in the export format. A report sets its columns, then fills each
 * row cell by cell under the column keys; endRow puts the cells out in column order, empty where a
 * key got no value. Text formats go to the file, the others to the SectionWriter.
 */
public final class ExportWriter {

	public final Context context;
	public final ReportItem item;
	public final ExportOptions options;
	/** text output; writes nothing for binary formats */
	public final TagWriter tags;
	public final StampFormatter durationFormat;
	public final TaskFormatter numberFormat;

	private final SectionWriter sections;
	private final File file;

	private ReportEntryList columns;
	private final HashMap<String, ReportLine> cells = new HashMap<String, ReportLine>();
	private int rowFlags;
	private Category[] rowDays;
	private int rowCount;

	/**
	 * Binary formats and on screen: the cells go to sections.
	 */
	public ExportWriter(Context context, ReportItem item, ExportOptions options, File file, SectionWriter sections) {
		this(context, item, options, file, sections, null);
	}

	/**
	 * Text formats: written to the stream in the charset of the export settings.
	 */
	public ExportWriter(Context context, ReportItem item, ExportOptions options, FileOutputStream out, File file) {
		this(context, item, options, file, null, new OutputStreamWriter(new BufferedOutputStream(out), charset()));
	}

	private ExportWriter(Context context, ReportItem item, ExportOptions options, File file, SectionWriter sections, Writer out) {
		this.context = context;
		this.item = item;
		this.options = options;
		this.file = file;
		this.sections = sections;
		this.tags = new TagWriter(options, out);
		this.durationFormat = new StampFormatter(options);
		this.numberFormat = TaskFormatter.forOptions(options);
	}

	private static Charset charset() {
		try {
			return Charset.forName(ExportPrefs.charset.getString().trim());
		} catch (RuntimeException e) {
			return Charset.forName("UTF-8");
		}
	}

	public SectionWriter getSections() {
		return sections;
	}

	public File getFile() {
		return file;
	}

	public int getRowCount() {
		return rowCount;
	}

	/* ---------------------------------------- rows ---------------------------------------- */

	/**
	 * Sets the columns and writes the header row (XML has none: its element names name the
	 * values).
	 */
	public void setColumns(ReportEntryList columns) {
		this.columns = columns;
		if (options.isXml) {
			return;
		}
		startRow(0);
		for (ReportEntry col : columns.getEntries()) {
			cells.put(col.key, new ReportLine(ReportLine.STYLE_TEXT, col.key, col.label, ReportLine.BOLD));
		}
		endRow(true);
	}

	public ReportEntryList getColumns() {
		return columns;
	}

	/**
	 * Starts a row; flags are ColumnFlags of the row, e.g. TOTALS.
	 */
	public void startRow(int flags) {
		cells.clear();
		rowFlags = flags;
		rowDays = null;
	}

	private boolean isTotals() {
		return ColumnFlags.isSet(rowFlags, ColumnFlags.TOTALS);
	}

	private int layout(boolean right) {
		return (right ? ReportLine.RIGHT : 0) | (isTotals() ? ReportLine.BOLD : 0);
	}

	/**
	 * The days the row stands for; on screen a tap on the row opens them.
	 */
	public void setRowDays(Category... days) {
		this.rowDays = days;
	}

	public void put(String key, String text) {
		cells.put(key, new ReportLine(ReportLine.STYLE_TEXT, key, text != null ? text : "", layout(false)));
	}

	/**
	 * A count or other whole number, right-aligned.
	 */
	public void putCount(String key, long value) {
		ReportLine line = new ReportLine(ReportLine.STYLE_TEXT, key, Long.toString(value), layout(true));
		line.type = value;
		cells.put(key, line);
	}

	public void putDuration(String key, long seconds) {
		ReportLine line;
		if (options.isXls && durationFormat.hasNumericValue()) {
			line = new ReportLine(ReportLine.STYLE_HOURS, key, durationFormat.format(seconds), layout(true));
			line.type = StampFormatter.toDecimalHours(seconds, true);
		} else {
			line = new ReportLine(ReportLine.STYLE_DURATION, key, durationFormat.format(seconds), layout(true));
		}
		cells.put(key, line);
	}

	/**
	 * A duration as decimal hours, e.g. 5400 seconds as "1.50".
	 */
	public void putHours(String key, long seconds) {
		double hours = StampFormatter.toDecimalHours(seconds, true);
		ReportLine line = new ReportLine(ReportLine.STYLE_HOURS, key, numberFormat.format(hours), layout(true));
		line.type = hours;
		cells.put(key, line);
	}

	public void putAmount(String key, double amount) {
		ReportLine line = new ReportLine(ReportLine.STYLE_AMOUNT, key, numberFormat.format(amount), layout(true));
		line.type = amount;
		cells.put(key, line);
	}

	/**
	 * A total under a group column. With a formatter the seconds are written as decimal hours with
	 * its number of places, otherwise in the duration format of the export.
	 */
	public void writeTotal(String key, ValueFormatter formatter, long seconds, int style) {
		if (formatter == null) {
			putDuration(key, seconds);
		} else {
			double hours = StampFormatter.toDecimalHours(seconds, true);
			String text = String.format(Locale.US, "%." + formatter.places + "f", hours);
			if (options.isCommaStyle()) {
				text = text.replace('.', ',');
			}
			ReportLine line = new ReportLine(style, key, text, layout(true));
			line.type = hours;
			cells.put(key, line);
		}
	}

	public void endRow() {
		endRow(false);
	}

	private void endRow(boolean header) {
		if (sections != null) {
			sections.startBlock();
			for (ReportEntry col : columns.getEntries()) {
				ReportLine cell = cells.get(col.key);
				if (cell == null) {
					cell = new ReportLine(ReportLine.STYLE_TEXT, col.key, "", layout(false));
				}
				cell.categories = rowDays;
				sections.writeLine(cell);
			}
			sections.endBlock();
		} else if (options.isXml) {
			StringBuilder sb = new StringBuilder();
			String tag = isTotals() ? "total" : "row";
			XmlHelper.openTag(sb, tag);
			for (ReportEntry col : columns.getEntries()) {
				ReportLine cell = cells.get(col.key);
				if (cell != null) {
					XmlHelper.element(sb, ReportColumnLabels.getLabel(col.key, rowFlags), XmlHelper.escape(cell.text));
				}
			}
			XmlHelper.closeTag(sb, tag);
			tags.writeRaw(sb);
		} else if (options.isHtml) {
			StringBuilder sb = new StringBuilder();
			sb.append(header ? "<tr bgcolor=\"#d0d0d0\">" : rowCount % 2 == 0 ? "<tr bgcolor=\"#eeeeee\">" : "<tr bgcolor=\"#ffffff\">");
			for (ReportEntry col : columns.getEntries()) {
				ReportLine cell = cells.get(col.key);
				sb.append(cell != null && cell.isRightAligned() ? "<td align=\"right\">" : "<td>");
				if (cell != null) {
					String text = XmlHelper.escape(cell.text).replace("\n", "<br/>");
					sb.append(cell.isBold() ? "<b>" + text + "</b>" : text);
				}
				sb.append("</td>");
			}
			sb.append("</tr>");
			tags.writeRaw(sb);
		} else {
			StringBuilder sb = new StringBuilder();
			for (ReportEntry col : columns.getEntries()) {
				if (sb.length() > 0 || col != columns.getEntries().get(0)) {
					sb.append(options.separator);
				}
				ReportLine cell = cells.get(col.key);
				sb.append(CsvHelper.quote(cell != null ? cell.text : "", options.separator));
			}
			tags.writeRaw(sb);
		}
		if (!header) {
			rowCount++;
		}
		cells.clear();
	}

	/* ---------------------------------------- other output ---------------------------------------- */

	/**
	 * XML: the export info values as elements.
	 */
	public void writeInfo(Map attributes) {
		for (Object o : attributes.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			tags.writeRaw("<" + e.getKey() + ">" + e.getValue() + "</" + e.getKey() + ">");
		}
	}

	/**
	 * Text built elsewhere, e.g. by the matrix report.
	 */
	public void writeBody(CharSequence body) {
		tags.write(body);
	}

	public void close() throws IOException {
		tags.close();
		if (sections != null) {
			sections.close();
		}
	}

}
