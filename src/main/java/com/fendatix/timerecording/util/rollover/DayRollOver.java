package com.fendatix.timerecording.util.rollover;

import android.content.Context;

import com.fendatix.common.util.ArrayUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.changelog.OkCancelDialog;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;

/**
 * Day roll-over: a check-in left open on the previous day is closed at midnight and continued at
 * midnight on the new day with the same task, once the user confirms.
 */
public final class DayRollOver {

	/**
	 * The day the user was last asked about, so the question comes at most once a day.
	 */
	private static Category askedFor;

	private DayRollOver() {
	}

	/**
	 * Asks only when the home screen shows today, today has no stamps yet and the previous day
	 * ends with a check-in.
	 */
	public static void check(MainScreen screen, Filter session) {
		Category today = TimeZoneProvider.today();
		if (!session.start.equals(today) || today.equals(askedFor) || ArrayUtils.hasItems(screen.getEntries())) {
			return;
		}
		Category previousDay = DateUtil.addDays(today, -1);
		WorkUnit last = DbFacade.stampStore.findBetween(previousDay, today, false);
		if (last == null || !last.isStart()) {
			return;
		}
		askedFor = today;
		new RollOverDialog(screen, previousDay, today, last.getTaskId());
	}

	/**
	 * Checks out at midnight on the previous day and checks in at midnight on the new day.
	 */
	static void rollOver(Context context, Category previousDay, Category today, int taskId) {
		DateTimeFormatter midnight = DateTimeFormatter.create(today, 0, 0, 0);
		Filter previous = Filter.create(4, previousDay);
		DbFacade.stampStore.save(context, previous, TimeStamp.create(previous, midnight, 20));
		Filter current = Filter.create(4, today);
		TimeStamp checkIn = TimeStamp.create(current, midnight, 10);
		checkIn.taskId = taskId;
		DbFacade.stampStore.save(context, current, checkIn);
	}

	static final class RollOverDialog extends OkCancelDialog {

		final MainScreen screen;
		final Category previousDay;
		final Category today;
		final int taskId;

		RollOverDialog(MainScreen screen, Category previousDay, Category today, int taskId) {
			this.screen = screen;
			this.previousDay = previousDay;
			this.today = today;
			this.taskId = taskId;
			super(screen.getContext(), R.string.confirmDayRollOver);
		}

		@Override
		public void onButton1() {
			rollOver(screen.getContext(), previousDay, today, taskId);
			screen.refresh(1);
		}
	}

}
