/*
 * Writes each call straight into the sheet at rowIndex. A summary or header takes one row in
 * column 0, and a block fills columns from 0 upwards in the current row before moving on to the
 * next. Widths are gathered per column while cells are added and are applied on close, just before
 * the workbook is written and closed.
 */
package com.fendatix.timerecording.export.writer;

import com.fendatix.generic.exception.DGException;
import com.fendatix.timerecording.export.reports.GroupHeader;

import java.io.File;
import java.io.IOException;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * XLS output (JExcelApi): one sheet named after the app, the summary lines and group headers in the
 * first column, one sheet row per report row. Amounts and decimal hours are written as numbers.
 */
public final class TitledSectionWriter implements SectionWriter {

	private final WritableWorkbook workbook;
	private final WritableSheet sheet;

	/**
	 * The six formats are built once and shared by every cell that uses them.
	 */
	private final WritableCellFormat plain;
	private final WritableCellFormat bold;
	private final WritableCellFormat right;
	private final WritableCellFormat boldRight;
	private final WritableCellFormat number;
	private final WritableCellFormat boldNumber;

	private int rowIndex;
	private int column;
	/** widest text per column, in characters */
	private final int[] widths = new int[256];

	public TitledSectionWriter(File file, String title) throws IOException, WriteException {
		this.workbook = Workbook.createWorkbook(file);
		this.sheet = workbook.createSheet(title, 0);
		WritableFont boldFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
		NumberFormat twoDecimals = new NumberFormat("0.00");
		this.plain = new WritableCellFormat();
		this.bold = new WritableCellFormat(boldFont);
		this.right = new WritableCellFormat();
		this.right.setAlignment(Alignment.RIGHT);
		this.boldRight = new WritableCellFormat(boldFont);
		this.boldRight.setAlignment(Alignment.RIGHT);
		this.number = new WritableCellFormat(twoDecimals);
		this.boldNumber = new WritableCellFormat(boldFont, twoDecimals);
	}

	private void add(WritableCell cell, String text) {
		try {
			sheet.addCell(cell);
		} catch (WriteException e) {
			throw new DGException(e);
		}
		int col = cell.getColumn();
		// Summary lines and headers pass null, so their text never widens column 0; columns from
		// 256 on are not tracked.
		if (col < widths.length && text != null) {
			widths[col] = Math.max(widths[col], text.length());
		}
	}

	@Override
	public void writeSummary(String text, int position) {
		add(new Label(0, rowIndex, text, position == 1 || position == 2 ? bold : plain), null);
		rowIndex++;
	}

	@Override
	public void writeHeader(GroupHeader header) {
		add(new Label(0, rowIndex, header.text, bold), null);
		rowIndex++;
	}

	@Override
	public void startBlock() {
		// Each row starts again at column 0; rowIndex moves only in endBlock.
		column = 0;
	}

	@Override
	public void writeLine(ReportLine line) {
		if (line.isNumber()) {
			// The cell holds line.type shown with two decimals, while its width counts the
			// characters of the displayed text.
			add(new jxl.write.Number(column, rowIndex, line.type, line.isBold() ? boldNumber : number), line.text);
		} else {
			WritableCellFormat format = line.isRightAligned()
					? (line.isBold() ? boldRight : right)
					: (line.isBold() ? bold : plain);
			add(new Label(column, rowIndex, line.text, format), line.text);
		}
		column++;
	}

	@Override
	public void endBlock() {
		rowIndex++;
	}

	@Override
	public void close() throws IOException {
		for (int i = 0; i < widths.length; i++) {
			if (widths[i] > 0) {
				// Two characters of room are added and the result is capped at 60; e.g. a widest
				// text of 12 gives 14, and one of 80 gives 60.
				sheet.setColumnView(i, Math.min(widths[i] + 2, 60));
			}
		}
		workbook.write();
		try {
			workbook.close();
		} catch (WriteException e) {
			throw new IOException(e);
		}
	}

}
