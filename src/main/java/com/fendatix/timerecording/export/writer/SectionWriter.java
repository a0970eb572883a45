package com.fendatix.timerecording.export.writer;

import com.fendatix.timerecording.export.reports.GroupHeader;

import java.io.IOException;

/**
 * Receiver of a report for the formats built from cells (XLS, PDF and on screen): summary lines
 * around the body, group headers, and the rows as blocks of cells.
 */
public interface SectionWriter {

	/**
	 * A text line above or below the body. Positions 1, 2, 3, 7 and 4 (filter) go before the
	 * body, 5 and 6 after it.
	 */
	void writeSummary(String text, int position);

	void writeHeader(GroupHeader header);

	/** starts a row */
	void startBlock();

	/** adds a cell to the row */
	void writeLine(ReportLine line);

	/** ends the row */
	void endBlock();

	void close() throws IOException;

}
