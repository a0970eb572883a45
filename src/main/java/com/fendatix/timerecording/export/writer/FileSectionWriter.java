/*
 * Collects summary lines and rows in memory and writes nothing until close, which lays the pages
 * out in one pass: leading summaries, then the table with as many columns as the widest row, then
 * trailing summaries. A summary goes before the table until the first header or finished row is
 * stored, and after it from then on. New pages start as the table runs over, and before a trailing
 * line that would fall below the bottom margin.
 */
package com.fendatix.timerecording.export.writer;

import com.fendatix.timerecording.export.reports.GroupHeader;
import com.pdfjet.A4;
import com.pdfjet.Align;
import com.pdfjet.Cell;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.Point;
import com.pdfjet.Table;
import com.pdfjet.TextLine;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * PDF output (PDFjet): the lines are collected and laid out when the writer is closed, the summary
 * lines as text, the rows as a table that runs over as many A4 pages as it needs (landscape from
 * seven columns on) and repeats its first row on each page. PDFjet's exceptions come out as
 * IOException.
 */
public final class FileSectionWriter implements SectionWriter {

	private static final float MARGIN = 30f;
	private static final float FONT_SIZE = 8f;
	private static final float LINE_HEIGHT = 14f;

	private final File file;
	/** summary lines before and after the table */
	private final ArrayList<String[]> before = new ArrayList<String[]>();
	private final ArrayList<String[]> after = new ArrayList<String[]>();
	/** rows; a group header is a row of one line with key null */
	private final ArrayList<ArrayList<ReportLine>> rows = new ArrayList<ArrayList<ReportLine>>();
	/**
	 * The row being filled between startBlock and endBlock; it is null outside a block, so
	 * writeLine needs startBlock first.
	 */
	private ArrayList<ReportLine> current;

	public FileSectionWriter(File file) {
		this.file = file;
	}

	@Override
	public void writeSummary(String text, int position) {
		String[] line = new String[] { text, Integer.toString(position) };
		// Only a header or a finished row makes rows non-empty, so a summary written inside a
		// block that has not ended yet still counts as before the table.
		if (rows.isEmpty()) {
			before.add(line);
		} else {
			after.add(line);
		}
	}

	@Override
	public void writeHeader(GroupHeader header) {
		ArrayList<ReportLine> row = new ArrayList<ReportLine>();
		row.add(new ReportLine(ReportLine.STYLE_TEXT, null, header.text, ReportLine.BOLD));
		rows.add(row);
	}

	@Override
	public void startBlock() {
		current = new ArrayList<ReportLine>();
	}

	@Override
	public void writeLine(ReportLine line) {
		current.add(line);
	}

	@Override
	public void endBlock() {
		rows.add(current);
		current = null;
	}

	@Override
	public void close() throws IOException {
		OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
		try {
			render(out);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			// Everything else PDFjet throws is wrapped, and the finally block still closes the
			// file stream.
			throw new IOException(e);
		} finally {
			out.close();
		}
	}

	private void render(OutputStream out) throws Exception {
		PDF pdf = new PDF(out);
		Font font = new Font(pdf, CoreFont.HELVETICA);
		font.setSize(FONT_SIZE);
		Font boldFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
		boldFont.setSize(FONT_SIZE);

		// Starts at 1 so an empty table still has a column; e.g. rows of 1, 5 and 8 cells give 8
		// columns and a landscape page.
		int columns = 1;
		for (ArrayList<ReportLine> row : rows) {
			columns = Math.max(columns, row.size());
		}
		float[] size = columns >= 7 ? A4.LANDSCAPE : A4.PORTRAIT;

		Page page = new Page(pdf, size);
		float y = MARGIN;
		for (String[] line : before) {
			// Positions 1 and 2 are set in bold, as in the on-screen and XLS writers.
			y = drawText(page, "1".equals(line[1]) || "2".equals(line[1]) ? boldFont : font, line[0], y);
		}
		if (!rows.isEmpty()) {
			Table table = new Table();
			// buildData pads every row, the single-cell group headers included, to the full column
			// count, so each table row has the same number of cells.
			table.setData(buildData(font, boldFont, columns), Table.DATA_HAS_1_HEADER_ROWS);
			table.autoAdjustColumnWidths();
			// The table starts half a line below the last summary baseline; e.g. two summary lines
			// give y = 30 + 14 + 14 = 58 and a table top at 65.
			table.setLocation(MARGIN, y + LINE_HEIGHT / 2);
			table.setBottomMargin(MARGIN);
			while (true) {
				Point end = table.drawOn(page);
				if (!table.hasMoreData()) {
					y = end.getY() + LINE_HEIGHT;
					break;
				}
				page = new Page(pdf, size);
				table.setLocation(MARGIN, MARGIN);
			}
		}
		for (String[] line : after) {
			// The check runs once per summary, so all parts of a multi-line summary are drawn on
			// the page it started on.
			if (y > page.getHeight() - MARGIN) {
				page = new Page(pdf, size);
				y = MARGIN;
			}
			y = drawText(page, "1".equals(line[1]) || "2".equals(line[1]) ? boldFont : font, line[0], y);
		}
		pdf.close();
	}

	private static float drawText(Page page, Font font, String text, float y) throws Exception {
		// y moves down before each part is drawn, so the returned value is the last baseline used.
		for (String part : text.split("\n")) {
			y += LINE_HEIGHT;
			new TextLine(font, part).setLocation(MARGIN, y).drawOn(page);
		}
		return y;
	}

	private List<List<Cell>> buildData(Font font, Font boldFont, int columns) {
		List<List<Cell>> data = new ArrayList<List<Cell>>();
		for (ArrayList<ReportLine> row : rows) {
			List<Cell> cells = new ArrayList<Cell>();
			for (ReportLine line : row) {
				Cell cell = new Cell(line.isBold() ? boldFont : font, line.text);
				cell.setTextAlignment(line.isRightAligned() ? Align.RIGHT : Align.LEFT);
				cells.add(cell);
			}
			while (cells.size() < columns) {
				cells.add(new Cell(font, ""));
			}
			data.add(cells);
		}
		return data;
	}

}
