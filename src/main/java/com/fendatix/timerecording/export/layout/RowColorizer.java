package com.fendatix.timerecording.export.layout;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.export.ExportOptions;
import com.fendatix.timerecording.filter.FilterLabel;
import com.fendatix.timerecording.tasks.RowColors;

/**
 * HTML row colours of a flipped matrix report: each row takes the colour of its task or client
 * for the export format, or none.
 */
public final class RowColorizer {

	private final int alias;
	private String colorCode;

	/**
	 * Colours are looked up the same way for the task matrix and the client matrix.
	 */
	public RowColorizer(ExportOptions options, int reportType) {
		this.alias = RowColors.getStatusIndex(options);
	}

	public void setItem(FilterLabel item) {
		colorCode = item != null ? RowColors.getColorCodeOf(item, alias) : null;
		if (!StringUtils.hasText(colorCode) && item != null) {
			// no colour for this format: the row colour of the task or client
			colorCode = RowColors.getColorCodeOf(item, 1);
		}
	}

	/**
	 * The bgcolor attribute for the row, empty without a colour.
	 */
	public String getAttribute() {
		int color = RowColors.parseColor(colorCode);
		if (color == 0) {
			return "";
		}
		return "bgcolor=\"" + String.format("#%06X", color & 0xFFFFFF) + "\"";
	}

}
