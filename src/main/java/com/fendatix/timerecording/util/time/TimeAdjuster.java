package com.fendatix.timerecording.util.time;

import android.content.Context;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;

/**
 * Day roll-over: a work unit still running from an earlier day is closed at midnight and goes on
 * as a new unit of the same task on the next day.
 */
public final class TimeAdjuster {

	/**
	 * True when the day's last stamp is a check-in and the day lies before today.
	 */
	public static boolean isAdjusted(PunchRecord rec, Category day) {
		WorkUnit last = BookingGroup.lastOf(rec.units);
		return last != null && last.getType() == 10 && day.isBefore(TimeZoneProvider.today());
	}

	/**
	 * Checks out at the end of the filter's day and checks in again at 00:00 of the next day.
	 */
	public static void apply(Context context, Filter filter, WorkUnit last) {
		Category nextDay = DateUtil.addDays(filter.start, 1);
		DateTimeFormatter midnight = DateTimeFormatter.create(nextDay, 0, 0, 0);
		TimeStamp checkOut = TimeStamp.create(filter, midnight, 20);
		checkOut.taskId = last.getTaskId();
		DbFacade.stampStore.save(context, filter, checkOut);
		Filter next = Filter.create(4, nextDay);
		TimeStamp checkIn = TimeStamp.create(next, midnight, 10);
		checkIn.taskId = last.getTaskId();
		DbFacade.stampStore.save(context, next, checkIn);
	}

}
