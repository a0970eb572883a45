/*
 * Carries out one punch-type action entirely inside the constructor. It resolves the day filter
 * and target time, picks check-in (10) or check-out (20), and rejects slot conflicts, repeated
 * punches and check-outs with nothing before them. It then writes the entry and follows up with
 * rules, breaks, alarms, views and a background storage check. Afterwards status is 1 on success
 * or a forced switch, and 2 after any error message. START_NEW_TASK writes a check-out and then a
 * check-in at the same time, or just a check-in if none was open.
 */
package com.fendatix.timerecording.actions;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.db.DbVersion;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.access.EntryWriter;
import com.fendatix.timerecording.db.model.NoteMode;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.dao.SavedResult;
import com.fendatix.timerecording.breaks.settings.BreakSettingsApplier;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.CurrentDay;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.geolookup.AutofillTrigger;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.punchrule.PunchRules;
import com.fendatix.timerecording.punchrule.RuleFilter;
import com.fendatix.timerecording.temporalcheck.TemporalCheck;
import com.fendatix.timerecording.util.DebugLog;
import com.fendatix.timerecording.util.LogFlag;
import com.fendatix.timerecording.util.alarm.AlarmFilter;

/**
 * Runs a punch, check-in, check-out or new-task action for a public service intent.
 */
public final class PunchActionHandler {

	public int status;

	private final Context context;
	private final Intent intent;
	private Filter target;

	private static final LogFlag logCategory = LogFlag.PUBSRV_INFO;

	/**
	 * Set only for START_NEW_TASK while a segment is open, so that a check-in follows the
	 * check-out at the same time.
	 */
	boolean needsCheckIn;

	public PunchActionHandler(Context ctx, final Intent intent, String action, int color, ActionTarget actionTarget, String note) {

		this.context = ctx;
		this.intent = intent;

		// derive target filter
		if (actionTarget.dayRef != null) {
			target = Filter.create(1, actionTarget.dayRef);
		} else {
			target = CurrentDay.filterFor(4);
		}

		// derive target entry
		DateTimeFormatter targetTS;
		if (actionTarget.entry != null) {
			targetTS = actionTarget.entry;
		} else {
			// Example: "17:30+1" gives 17:30 on the local date, then moves it one day ahead.
			TimeOfDayParser time = new TimeOfDayParser(actionTarget.timeText);
			targetTS = DateTimeFormatter.create(TimeZoneProvider.getLocal(),
					time.hour, time.minute, 0);
			if (time.nextDay) {
				targetTS = DateUtil.addDays(targetTS,1);
			}
		}

		// action
		int actionType = 0;
		String successMsg = null;
		if (action.equals("com.fendatix.timerecording.CHECK_IN")) {
			actionType = 10;
			successMsg = ctx.getString(R.string.pubsCheckinDone);
		}
		else if (action.equals("com.fendatix.timerecording.CHECK_OUT")) {
			actionType = 20;
			successMsg = ctx.getString(R.string.pubsCheckoutDone);
		}
		else if (action.equals("com.fendatix.timerecording.PUNCH")) {
			// PUNCH toggles: it checks out when determineAction finds a segment still running at
			// the target time, and checks in otherwise.
			actionType = determineAction(targetTS); // IN or OUT
			successMsg = (actionType == 20) ?
				ctx.getString(R.string.pubsCheckoutDone) :
				ctx.getString(R.string.pubsCheckinDone);
		}
		else if (action.equals("com.fendatix.timerecording.START_NEW_TASK")) {
			actionType = determineAction(targetTS); // IN or OUT
			needsCheckIn = (actionType == 20);
			successMsg = ctx.getString(R.string.commonNewTaskStarted);
		}

		// adjust the target time by the punch rules
		if (actionTarget.manualEntry) {
			if (!action.equals("com.fendatix.timerecording.START_NEW_TASK")) {
				targetTS = PunchRules.applyRules(target, targetTS, actionType);
			}
		}

		DebugLog.log(ctx, logCategory, "action:" + actionType, target.start, targetTS, action);

		// conflict ?
		if (!ColorApplier.isSlotFree(target, targetTS, actionType)) {
			if ("true".equals(IntentExtras2.getExtra(intent, "com.fendatix.timerecording.FORCE_SWITCH"))) {

				if (actionType == 10) {
					if (color != 0) {
						ColorApplier.updateTask(target.start, targetTS, color);
					}
					if (StringUtils.isNotEmpty(note)) {
						ColorApplier.applyNote(target.start, targetTS, note, NoteMode.DEFAULT);
					}
				}

				status = 1;
				DebugLog.log(ctx, logCategory, "writer ok", "force switch");
			} else {
				// FORCE_SWITCH not set
				String msg = StringUtils.formatRes(ctx, R.string.errorTimeslotNotFree, PunchTimeFormatter.format(targetTS));
				showMessage(msg, actionType);
			}
			return;
		}

		// corresponding checkin/out already set ?
		PunchRecord rec = new PunchRecord();
		// The result is compared with the action type: a match with 10 or 20 means the same punch
		// would repeat, and 0 with a check-out means there is nothing to close.
		int lastmatch = PunchRecord.findLastMatch(rec.units, targetTS);
		int error = 0;
		if (actionType == lastmatch && actionType == 10) {
			error = R.string.pubsAlreadyCheckedIn;
		}
		else if (actionType == lastmatch && actionType == 20) {
			error = R.string.pubsAlreadyCheckedOut;
		}
		else if (lastmatch == 0 && actionType == 20) {
			error = R.string.pubsPriorCheckoutMissing;
		}
		if (error != 0) {
			String msg = context.getString(error)+ " [" + PunchTimeFormatter.format(targetTS) + "]";
			showMessage(msg, actionType);
			return;
		}

		TemporalCheck.check();

		// modParams is false for START_NEW_TASK, so break settings and punch rules are skipped for
		// both of its writes.
		writeEntry(ctx, actionType, targetTS, color, note, !action.equals("com.fendatix.timerecording.START_NEW_TASK"));

		// check-in now
		if (needsCheckIn) {
			// The check-out was just written at targetTS, so the slot is checked again for a
			// check-in; on conflict, the check-out stays written.
			if (!ColorApplier.isSlotFree(target, targetTS, 10)) {
				String typeMsg1 = PunchTimeFormatter.format(targetTS);
				String typeMsg2 = typeMsg1 + " (" + context.getString(R.string.commonTitleCheckIn) + ")";
				String msg = StringUtils.formatRes(ctx, R.string.errorTimeslotNotFree, typeMsg2);
				showMessage(msg, 10);
				return;
			} else {
				writeEntry(ctx, 10, targetTS, color, note, false);
			}
		}

		status = 1;
		if (successMsg != null) {
			PublicServiceDispatcher.showToast(context, successMsg, 1);
		}

		IntentExtras2.startSdCardCheck(ctx);
	}

	/**
	 * Error path: punches coming from a notification get an error notification, others get a short
	 * toast; status becomes 2 either way.
	 */
	private void showMessage(String msg, int actionType) {
		if (PunchNotifier.isNotificationPunch(intent)) {
			PunchNotifier.showErrorNotification(context, intent, msg, actionType);
		} else {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
		status = 2;

		DebugLog.log(context, logCategory, "writer nok", msg);
	}

	/**
	 * Walks the day's segments from last to first and takes the latest one starting at or before
	 * the target. E.g. with 08:00-12:00 and a target of 12:30, that segment has ended, so the
	 * result is 10 unless it is intermediate. A segment ending after the target gives 20.
	 */
	private int determineAction(DateTimeFormatter targetEntry) {
		BookingGroup group = BookingGroup.fromQuery(target);
		BookingSegment workUnit = null;
		if (group != null && group.getSegmentCount() != 0) {
			for (int i = group.getSegmentCount()-1; i >= 0; i--) {
				BookingSegment xw = (BookingSegment) group.getSegments().get(i);
				if (xw.getStartKey().isNotAfter(targetEntry)) {
					workUnit = xw; break;
				}
			}
		}
		boolean isCheckout =
				workUnit != null &&
				workUnit.getStartKey().isNotAfter(targetEntry) &&
				(workUnit.isIntermediate() || workUnit.getEndKey().isAfter(targetEntry));
		return isCheckout ? 20 : 10;
	}

	private void writeEntry(Context context, int actionType, DateTimeFormatter targetEntry, int color, String note, boolean modParams) {

		DebugLog.log(context, logCategory, "writeImpl", actionType, targetEntry, color);
		// Created before the write and used only by PunchRules.onPunch below.
		RuleFilter ruleFilter = new RuleFilter(target, modParams);

		// write
		TimeStamp w = TimeStamp.create(target, targetEntry, actionType);
		// The color argument is stored as the entry's task id.
		w.taskId = color;
		SavedResult wResult = EntryWriter.write(context, target, w);

		// Notes attach only to check-ins, keyed by the written entry's day.
		if (StringUtils.isNotEmpty(note) && actionType == 10) {
			ColorApplier.applyNote(w.day, targetEntry, note, NoteMode.DEFAULT);
		}

		if (modParams) {
			BreakSettingsApplier.apply(context, w, target);
			PunchRules.onPunch(context, ruleFilter, w);
		}
		// Alarms, views and autofill run after every write, whatever modParams is.
		AlarmFilter.refresh(context, w.getTime());

		PublicServiceDispatcher.refreshViews(context);

		int androidType = DbVersion.version;

		AutofillTrigger.trigger(context, wResult, actionType);
	}

	/**
	 * Null or empty text is invalid; otherwise TimeOfDayParser decides, including the range check
	 * and the "+1" suffix.
	 */
	public static boolean isValidTime(String s) {
		if (!StringUtils.isNotEmpty(s)) {
			return false;
		}
		TimeOfDayParser t = new TimeOfDayParser(s);
		return t.valid;
	}

	/**
	 * Reads a minute offset from now; "-15" gives a timestamp 15 minutes ago. Zero or non-numeric
	 * text gives null, so a zero offset cannot be requested.
	 */
	public static ActionTarget parseTarget(String ext) {
		int entryType3Dc = 0;
		try {
			entryType3Dc = Integer.parseInt(ext);
		} catch (NumberFormatException e) {}
		if (entryType3Dc == 0) {
			return null;
		}
		DateTimeFormatter entry = DateUtil.addMinutes(TimeZoneProvider.now(), entryType3Dc);
		ActionTarget t = new ActionTarget(entry);
		t.manualEntry = true; // applying rules
		return t;
	}
}
