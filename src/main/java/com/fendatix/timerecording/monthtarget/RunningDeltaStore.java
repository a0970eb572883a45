package com.fendatix.timerecording.monthtarget;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.target.DateIds;

import java.util.ArrayList;

/**
 * Calculates the months of a year against their targets. The running delta starts at 0 in January
 * and adds each month's delta and correction.
 */
final class RunningDeltaStore {

	/**
	 * With store set, recalculate writes the running deltas into the target table.
	 */
	private final boolean store;

	RunningDeltaStore(boolean store) {
		this.store = store;
	}

	private static int nextMonth(int monthId) {
		return monthId % 100 == 11 ? (monthId / 100 + 1) * 100 : monthId + 1;
	}

	/**
	 * Twelve entries, January first.
	 */
	final ArrayList loadEntries(Context context, int year) {
		TargetDataStore targets = TargetDataStore.INSTANCE;
		ArrayList entries = new ArrayList();
		long running = 0;
		for (int i = 0; i < 12; i++) {
			int monthId = year * 100 + i;
			Category start = DateIds.startOf(monthId);
			Category end = DateIds.startOf(nextMonth(monthId));
			long total = BookingGroup.sumDuration(SummaryCalculator.loadEntries(start, end));
			long target = targets.getMinutes(monthId);
			MonthTargetData md = targets.get(monthId);
			long correction = md != null ? TimeFormat.floatToDuration(md.delta) : 0L;

			RunningDeltaEntry entry = new RunningDeltaEntry();
			entry.month = monthId;
			entry.total = total;
			entry.advancedDelta = total - target;
			running += entry.advancedDelta + correction;
			entry.delta = running;
			entry.label = StampFormatter.format(total, true) + " / " + StampFormatter.format(target, true);
			entries.add(entry);
		}
		return entries;
	}

	/**
	 * Calculates the year again and, when storing, saves each month's running delta.
	 */
	final void recalculate(Context context, int year) {
		ArrayList entries = loadEntries(context, year);
		if (store) {
			for (Object o : entries) {
				RunningDeltaEntry entry = (RunningDeltaEntry) o;
				TargetDataStore.saveRunningDelta(entry.month, entry.delta);
			}
		}
	}

}
