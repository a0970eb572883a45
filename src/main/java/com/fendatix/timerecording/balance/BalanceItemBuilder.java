/*
 * Turns the tracker's stored filters into one balance segment per date. For each filter it builds
 * summary options and computes the matching task references for the range. It then adds either a
 * fixed amount or signed hours, per task (kind 0) or per work segment (kind 1), into a date-keyed
 * accumulator shared across all filters. Finally each accumulator becomes a kind 0 BalanceSegment
 * labelled with its comma-joined names.
 */
package com.fendatix.timerecording.balance;

import android.content.Context;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.summary.SummaryOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * convert tasks to internal balance segments
 */
public final class BalanceItemBuilder {

	/**
	 * Keyed by the Category date of each task reference, so amounts from different filters on the
	 * same day add up.
	 */
	private final HashMap accumulators = new HashMap();
	private final Context context;
	private final BalanceData data;
	private final boolean includeNames;
	private final boolean includeNotes;

	public BalanceItemBuilder(Context context, BalanceData data) {
		this.context = context;
		this.data = data;
		BalanceSettings s = new BalanceSettings(data);
		// Both flags are read once, here at construction.
		includeNames = s.isShowNames();
		includeNotes = s.isShowNotes();
	}

	public final ArrayList buildItems() {

		List filters = BalanceTrackerStore.loadFilters(data);

		if (CollectionUtils.size(filters) > 0) {
		for (Object ob1 : filters) {
			CorrectionEntry filter = (CorrectionEntry) ob1;
			SummaryOptions op = FilterDialog.buildSummaryOptions(context, filter);

			// calculate
			ArrayList<TaskRef> entries = SummaryCalculator.calculateEntries(
					data.getStart(), data.getEnd(), op);

			int kind = filter.getKind();
			String svalue = filter.record.value2;
			double value = StringUtils.toDouble(svalue);
			// "{+t}" or "{-t}" means hours with that sign, and in those cases value is not used.
			// Any other text gives direction 0, and value is then the fixed amount.
			int direction = BalanceTrackerStore.parseDirection(svalue);

			// per task
			if (kind == 0) {
			for (TaskRef ref1 : entries) {

				double amount = 0d;

				// fixed amount once per task / date
				if (direction == 0) {
					amount = value;
				}
				// per hour
				else {
					if (ref1.getTask() != null) {
						long duration = ref1.getTask().getDuration();
						// A task of 5400 seconds gives 1.5 with "{+t}" or -1.5 with "{-t}".
						// References with no task add 0 but still create an accumulator for their
						// date.
						amount = toHours(duration, direction);
					}
				}

				AmountAccumulator accu = accumulatorFor(ref1);
				accu.add(amount);
				if (includeNames) {
					accu.addName(ref1.getName());
				}
			}
			}

			// per work unit
			if (kind == 1) {
			for (TaskRef ref1 : entries) {

				// Per-work-unit counting needs a task; references without one add nothing.
				if (ref1.getTask() != null) {

					List segments = ref1.getTask().getSegments();

					for (Object ob2 : segments) {
						BookingSegment seg = (BookingSegment) ob2;
						double amount = 0d;

						// fixed amount once per work unit
						if (direction == 0) {
							amount = value;
						} else {
							amount = toHours(seg.getDuration(), direction);
						}

						AmountAccumulator accu = accumulatorFor(ref1);
						accu.add(amount);
						// The name is added once per task, at its first segment, while notes are
						// added for every segment.
						if (includeNames && ob2 == segments.get(0)) {
							accu.addName(ref1.getName());
						}
						if (includeNotes) {
							accu.addName(seg.getNote());
						}
					}
				}
			}
			} // kind/aggregate

		}
		}

		// internal segments
		ArrayList filterItems = new ArrayList();
		for (Object ob : accumulators.values()) {
			AmountAccumulator a = (AmountAccumulator) ob;
			String additional = null;
			if (CollectionUtils.isNotEmpty(a.names)) {
				additional = StringUtils.join(a.names, ",");
			}
			// HashMap value order is unspecified, so the result has no defined order;
			// LoadEntriesTask sorts it.
			BalanceSegment s = new BalanceSegment(0, a.key, a.total);
			s.label = additional;
			filterItems.add(s);
		}

		// return entries
		return filterItems;
	}

	private AmountAccumulator accumulatorFor(TaskRef ref) {
		Category date = ref.getDate();
		AmountAccumulator has = (AmountAccumulator) accumulators.get(date);
		if (has == null) {
			has = new AmountAccumulator(ref);
			accumulators.put(date, has);
		}
		return has;
	}

	private static double toHours(long durationSeconds, int direction) {
		double ds = durationSeconds * direction;
		double de = 3600d;
		return ds / de;
	}

}
