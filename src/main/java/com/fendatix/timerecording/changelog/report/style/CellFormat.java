package com.fendatix.timerecording.changelog.report.style;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.changelog.report.table.TableRowBuilder;

/**
 * Keeps the value behind the text of the cell just added as its tag, so the numbers and times of a
 * result table can be read back without parsing the formatted text.
 */
public final class CellFormat {

	/**
	 * The time, or, when withDate is not set, only its time of day in seconds.
	 */
	public static void applyTime(TableRowBuilder builder, DateTimeFormatter time, boolean withDate) {
		if (withDate) {
			builder.cell.setTag(time);
		} else {
			builder.cell.setTag(time.getHour() * 3600 + time.getMinute() * 60 + time.getSecond());
		}
	}

	public static void applyValue(TableRowBuilder builder, long value) {
		builder.cell.setTag(value);
	}

	public static void applyValue(TableRowBuilder builder, int value) {
		builder.cell.setTag(value);
	}

}
