package com.fendatix.timerecording.export.writer;

import com.fendatix.generic.util.time.date.Category;

/**
 * One cell handed to a SectionWriter.
 */
public final class ReportLine {

	/** text cell */
	public static final int STYLE_TEXT = 0;
	/** amount: a number with two decimals */
	public static final int STYLE_AMOUNT = 1;
	/** duration shown as text */
	public static final int STYLE_DURATION = 4;
	/** duration as decimal hours, a number */
	public static final int STYLE_HOURS = 6;

	/** layout bit: right-aligned */
	public static final int RIGHT = 1;
	/** layout bit: bold */
	public static final int BOLD = 2;

	public final int style;
	/** column key, "." when the cell has none */
	public final String key;
	public final String text;
	/** RIGHT and BOLD bits */
	public final int layout;
	/** the number behind the text, for the number styles */
	public double type;
	/** the days the cell stands for, or null */
	public Category[] categories;

	public ReportLine(int style, String key, String text, int layout) {
		this.style = style;
		this.key = key;
		this.text = text;
		this.layout = layout;
	}

	public boolean isNumber() {
		return style == STYLE_AMOUNT || style == STYLE_HOURS;
	}

	public boolean isBold() {
		return (layout & BOLD) != 0;
	}

	public boolean isRightAligned() {
		return (layout & RIGHT) != 0;
	}

}
