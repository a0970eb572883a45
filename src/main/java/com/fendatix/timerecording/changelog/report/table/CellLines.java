package com.fendatix.timerecording.changelog.report.table;

import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.theme.ColorScheme;

/**
 * Line style of a stamp cell: a stamp the segment shares with its neighbour (a check-in that
 * continues the previous unit, or a check-out followed by the next one) is drawn dimmed.
 */
public final class CellLines {

	public static void apply(TableRow row, TextView cell, boolean shared) {
		if (shared) {
			cell.setTextColor(ColorScheme.secondaryTextColor());
		}
	}

}
