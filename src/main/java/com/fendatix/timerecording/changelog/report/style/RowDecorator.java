package com.fendatix.timerecording.changelog.report.style;

import android.graphics.Color;
import android.widget.TableRow;

import com.fendatix.timerecording.filter.BookingSegment;

/**
 * Final touch of a result row: a table built for printing drops the row's task colour, which a
 * printout does not show well.
 */
public final class RowDecorator {

	public static void apply(boolean printable, TableRow row, BookingSegment entry) {
		if (printable) {
			row.setBackgroundColor(Color.TRANSPARENT);
		}
	}

}
