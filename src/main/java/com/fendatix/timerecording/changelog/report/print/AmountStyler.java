package com.fendatix.timerecording.changelog.report.print;

import com.fendatix.timerecording.changelog.report.table.TableRowBuilder;
import com.fendatix.timerecording.changelog.theme.ThemeColors;

/**
 * Marks a negative amount: the cell just added to the row gets the theme colour of the index
 * given (6 is the error red).
 */
public final class AmountStyler {

	public static void apply(TableRowBuilder builder, double value, int negativeColorIndex) {
		if (value < 0) {
			builder.lastCell.setTextColor(ThemeColors.getColor(negativeColorIndex));
		}
	}
}
