/*
 * Entry points that turn stamp, note and text edits into database task objects built on the
 * calling thread. Most methods only pass their arguments on. buildModel computes the time for a
 * new stamp and, for checkin mode 10 with break rules on, can move it to the end of the required
 * break. saveOs turns booking segments into save items, and getWorkUnits reads stamps directly
 * without a task.
 */
package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.changelog.CheckinActionResolver;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.db.dao.SaveItem;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.SequenceEntry;
import com.fendatix.timerecording.db.model.SlotRequest;
import com.fendatix.timerecording.db.model.UpdateMode;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.FilterProvider;
import com.fendatix.timerecording.punchrule.PunchRules;
import com.fendatix.timerecording.util.NumberParser;
import com.fendatix.timerecording.util.breaks.BreakRules;
import com.fendatix.timerecording.util.time.NotificationTimeCalc;

import java.util.ArrayList;

// convenience tasks
public final class DbTasks {

	private static void runStamp(
			final Context context,
			final Filter filter,
			final TimeStamp model,
			final int ruleFilter) {
		new SaveStampTask(context, filter, context, model, ruleFilter);
	}

	// bulk update
	public static void saveList(
			final Context context,
			final Filter filter,
			final ArrayList models,
			final int ruleFilter,
			final CheckinActionResolver listener ) {
		// An empty list builds no task, so SaveStampsTask never receives an empty list from here.
		if (CollectionUtils.size(models)==0) {
			return;
		}
		new SaveStampsTask(context, filter, models, context, ruleFilter, listener);
	}

	public static void saveWithCheck(
			final Context context,
			final Filter filter,
			final int checkinMode,
			final FilterProvider transactionManager) {
		final ModelPair modelPair = buildModel(context, filter, checkinMode, transactionManager);
		// Punch rules change the model before it is saved, and the save uses the default origin.
		PunchRules.applyRulesToAction(filter, modelPair.model);
		runStamp(context, filter, modelPair.model, SaveOrigin.DEFAULT);
	}

	public static void saveOne(
			Context context,
			Filter filter,
			TimeStamp model,
			int ruleFilter) {
		runStamp(context, filter, model, ruleFilter);
	}

	public static void saveFromView(
			TimeEditHost dialog,
			TimeStamp model) {
		final int ruleFilter = SaveOrigin.FROM_VIEW;
		runStamp(dialog.getContext(), dialog.getFilter(), model, ruleFilter);
	}

	public static ModelPair buildModel(
			Context context,
			Filter filter,
			int checkinMode,
			FilterProvider transactionManager) {
		// The starting time is the computed notification time for this checkin mode.
		DateTimeFormatter stampKey = NotificationTimeCalc.calculate(context, checkinMode, false );
		boolean useBreaks = checkinMode == 10 && BreakRules.isEnabled();
		if (useBreaks) {
			WorkUnit[] units = transactionManager.getEntries();
			if (units != null && units.length != 0) {
				WorkUnit last = units[units.length - 1];
				// Only a last unit that is not a start can move the time; the break is measured
				// from that unit.
				if (!last.isStart()) {
					DateTimeFormatter targetTime = last.getTime();
					int breakMinutes = BreakRules.breakMinutesFor(targetTime);
					if (breakMinutes != 0) {
						DateTimeFormatter minimumTime = DateUtil.addMinutes(targetTime, breakMinutes);
						// Example: the last unit is at 12:00, the break is 30 minutes and the
						// computed time is 12:45. The minimum, 12:30, is before 12:45, so the
						// stamp time becomes 12:30. If the last unit's time equals the computed
						// time, nothing changes.
						if (!targetTime.equals( stampKey ) && minimumTime.isBefore( stampKey )) {
							stampKey = minimumTime;
						}
					}
				}
			}
		}
		final TimeStamp model = TimeStamp.create(filter, stampKey, checkinMode);
		// The pair carries the time, possibly adjusted, next to the model built from it.
		return new ModelPair(model, stampKey);
	}

	public static void switchModels(
			final Context context,
			final Filter filter,
			final TimeStamp model1,
			final TimeStamp model2,
			final boolean useEndDate
	) {
		// useEndDate becomes the task's useCurrent flag, which decides whether break and punch
		// rules run.
		new UpdatePairTask(context, useEndDate, filter, context, model1, model2);
	}


	/**
	 * Returns nowTime's date only when book-forward is active and that date precedes the
	 * fallback. Otherwise returns the fallback.
	 */
	public static Category preferredCalendar(final Category fallback, final DateTimeFormatter nowTime) {
		if (NumberParser.isBookForwardActive()) {
			final Category time = nowTime.toCategory();
			if (time.precedes( fallback )) {
				return time;
			}
		}
		return fallback;
	}


	public static void updateAll(
			final Context context,
			final Filter filter,
			final SlotRequest targetStamp,
			final UpdateMode updateCallback) {
		new ApplyTask(context, context, filter, targetStamp, updateCallback);
	}


	public static void saveVarargs(Context appContext, Filter filter, SaveItem... models) {
		// No task is built when hasItems reports no items.
		if (CollectionUtils.hasItems( models )) {
			new SaveAllTask(appContext, models, appContext, filter);
		}
	}

	public static void deleteStamps(Context context, Filter filter, SequenceEntry... stamps) {
		new DeleteStampsTask(context, filter, stamps);
	}

	public static void saveCalc(Context context, Filter filter, DateTimeFormatter key, int mode) {
		saveVarargs(context, filter, new SaveItem[] { new SaveItem(key, mode) });
	}

	public static void saveOs(Context appContext, Filter filter, BookingSegment... records) {
		ArrayList coll = new ArrayList();
		for (BookingSegment record : records) {
			// A segment not flagged as start adds its start key with mode 10, and one not flagged
			// as end adds its end key with mode 20. A segment flagged as both adds nothing.
			if (!record.isStart()) {
				coll.add( new SaveItem(record.getStartKey(), 10) );
			}
			if (!record.isEnd()) {
				coll.add( new SaveItem(record.getEndKey(), 20) );
			}
		}
		SaveItem[] models = (SaveItem[]) coll.toArray(new SaveItem[]{});
		saveVarargs(appContext, filter, models);
	}

	public static WorkUnit[] getWorkUnits(final Filter filter) {
		// Runs on the caller's thread rather than as a task, over the filter's start and end.
		return DbFacade.stampStore.query(filter.start, filter.end);
	}

	public static void saveText( final Context context, final Filter filter, final int mode, final DateTimeFormatter key,
			final String text, final int savedSegmentId ) {
		new SaveTextTask(context, context, filter, mode, key, text, savedSegmentId);
	}

}
