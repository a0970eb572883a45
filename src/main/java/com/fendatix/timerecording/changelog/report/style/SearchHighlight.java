package com.fendatix.timerecording.changelog.report.style;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.report.table.TableRowBuilder;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.TaskRef;

/**
 * The stamp opened from the search results: the next result list marks its row once, so it is
 * found again after the search reruns.
 */
public final class SearchHighlight {

	private static Category day;
	private static DateTimeFormatter time;

	/** Remembers the stamp at time on day; a null time marks the day's note. */
	public static void set(Category stampDay, DateTimeFormatter stampTime) {
		day = stampDay;
		time = stampTime;
	}

	public static void reset() {
		day = null;
		time = null;
	}

	/** True when the segment starts or ends at the remembered stamp. */
	public static boolean isHit(BookingSegment entry) {
		return time != null && day != null && day.equals(entry.getCategory())
				&& (time.equals(entry.getStartKey()) || time.equals(entry.getEndKey()));
	}

	/** True for the remembered day when no stamp time was remembered. */
	public static boolean isDayHit(TaskRef task) {
		return time == null && day != null && day.equals(task.getDate());
	}

	/** Marks the row just finished. */
	public static void mark(TableRowBuilder rowBuilder) {
		rowBuilder.row.setBackgroundColor(ColorScheme.getHighlightColor());
	}

}
