/*
 * Applies a shortcut by turning its entries into stamps timed relative to now and saving them
 * together. punch first checks every slot: each must be free in the filter and fall on an accepted
 * day. The first failure shows an error and stops with nothing saved. Only then are the stamps
 * created and saved inside a TemporalCheck begin/end pair, after which the callback is told.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.CheckinActionResolver;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.SaveOrigin;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.temporalcheck.TemporalCheck;
import com.fendatix.timerecording.util.NumberParser;
import com.fendatix.timerecording.util.ObjectCallback;

import java.util.ArrayList;

public final class ShortcutApplier {

	private Context context;
	private Filter storage;
	private ObjectCallback callback;

	public ShortcutApplier(Context context, TimeEditHost timeEditHost, ObjectCallback callback) {
		this.context = context;
		// The filter is taken once, at construction. All checks and all new stamps use it.
		this.storage = timeEditHost.getFilter();
		this.callback = callback;
	}

	private void showError(String message) {
		MessageDialogs.showMessageResOk(context, R.string.dstorCannotProcess, message);
	}

	public final void punch(ShortcutConfig shortcut, CheckinActionResolver config) {
		ArrayList<ShortcutTimeslot> fromShortcut = ShortcutTimeslot.fromShortcut(shortcut);

		boolean isValid = true;
		// Every slot is validated before any stamp is created, so a failing later slot also keeps
		// the earlier ones from being saved.
		for (ShortcutTimeslot timeslot:fromShortcut) {
			DateTimeFormatter temporaryTimeFixed = timeslot.time;
			if (!ColorApplier.isSlotFree(storage, temporaryTimeFixed, timeslot.type)) {
				String info = StringUtils.getString(context, R.string.errorTimeslotNotFree, PunchTimeFormatter.format(temporaryTimeFixed));
				showError(info);
				isValid = false;
				break;
			}

			// Valid days are the filter's start day and one neighbour: the next day, or the
			// previous day when NumberParser.isBookForwardActive() is true.
			Category currentDay = storage.start;
			Category folder2 = temporaryTimeFixed.getCategory();
			// only the current day and the adjacent day are accepted
			boolean outOfRange = folder2.equals(currentDay) ? false :
					NumberParser.isBookForwardActive() ? !folder2.equals(DateUtil.addDays(currentDay, -1)) :
					!folder2.equals(DateUtil.addDays(currentDay, 1));

			// With the start day on a Monday and book-forward off, a slot on Tuesday passes and a
			// slot on Sunday ends up here.
			if (outOfRange) {
				String info = "Time outside valid range: "+DateFormatter.format(temporaryTimeFixed.getCategory()) + " " + PunchTimeFormatter.format(temporaryTimeFixed);
				showError(info);
				isValid = false;
				break;
			}
		}

		if (isValid) {
			try {
				TemporalCheck.begin();
				ArrayList<TimeStamp> out = new ArrayList<TimeStamp>();
				for (ShortcutTimeslot timeslot:fromShortcut) {
					DateTimeFormatter newTime = timeslot.time;
					int type = timeslot.type;
					// A timeslot's offset carries its entry's task id. Only positive values are
					// written to the new stamp.
					int taskId1 = timeslot.offset;
					TimeStamp todo = TimeStamp.create(storage, newTime, type);
					if (taskId1>0) {
						todo.taskId = taskId1;
					}
					// A stamp at the time of the one before it (a task switch's check-in after its
					// check-out) is ordered after that one.
					TimeStamp previous = out.isEmpty() ? null : out.get(out.size()-1);
					if (previous != null && previous.getTime().equals(newTime)) {
						previous.apply(false);
						todo.apply(true);
					}
					out.add(todo);
				}
				// The stamps are saved as one list with PUNCH origin and the caller's resolver.
				DbTasks.saveList(context, storage, out, SaveOrigin.PUNCH, config);
			}
			finally {
				// Runs even if saving throws; in that case the callback below is not reached.
				TemporalCheck.end();
			}
			// Reached only when every slot passed. After an error the list dialog therefore stays
			// open and the main screen is not refreshed.
			callback.onValue(null);
		}
	}

}
