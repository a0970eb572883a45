/*
 * Computes weekly overtime pay. accumulate buckets items by the start of their week, applyRules
 * adds extra pay for time above each rule's hour threshold, and sumTotals adds up all weeks. Both
 * entry points build a fresh calculator, since all the work happens in the constructor.
 */
package com.fendatix.timerecording.paidovertime2;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.report.table.OvertimeTotals;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.TaskRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public final class OvertimeCalculator {

	/**
	 * LinkedHashMap keeps weeks in order of first appearance, which is the row order
	 * OvertimeResult shows.
	 */
	final LinkedHashMap accumulators = new LinkedHashMap();

	private OvertimeCalculator(ArrayList items) {
		this.accumulate(items);
		this.applyRules();
	}

    private void accumulate(ArrayList items) {
        for (TaskRef item : (ArrayList<TaskRef>) items) {
            // Items with a count of 0 or less neither open a week nor count as a day.
            if (item.getCount() <= 0) {
                continue;
            }
            final BookingGroup task = item.getTask();
            final Category key = DateUtil.startOfWeek(task.getKey());
            Accumulator accumulator = (Accumulator) accumulators.get(key);
            if (!accumulators.containsKey(key)) {
                accumulator = new Accumulator();
                accumulator.key = key;
                accumulators.put(key, accumulator);
            }
            accumulator.dayCount++;
            long dur = task.getDuration();
            accumulator.workedTime += dur;
            accumulator.amount += task.getTotalValue();

        }
    }

	private Accumulator sumTotals() {
		final Accumulator total = new Accumulator();
		for (Accumulator record : (Collection<Accumulator>) accumulators.values()) {
			total.overtimeSeconds += record.overtimeSeconds;
			total.overtimePay += record.overtimePay;
		}
		return total;
	}

    private void applyRules() {
        final ArrayList rules = OvertimeSettings.getRules();
        for (Accumulator v : (Collection<Accumulator>) this.accumulators.values()) {
            long timeFound = v.workedTime;
            // This is the week's average pay per minute, e.g. 500 over 50 h (180000 s) gives 500 ×
            // 60 / 180000 ≈ 0.167.
            double payPerMinute = v.amount * 60 / timeFound; // pay per min
            for (ParsedRule rule : (ArrayList<ParsedRule>) rules) {
                // Rules act as tiers from the highest threshold down, since saveRules stores them
                // sorted by descending hours. Each tier takes the time above its threshold and
                // lowers timeFound to it. E.g. 50 h with rules 45 h × 2.0 and 40 h × 1.5: the
                // first 5 h earn 50 × 1 = 50 extra and the next 5 h earn 50 × 0.5 = 25, a total of
                // 75 over 36000 s.
                if (timeFound <= rule.seconds) {
                    continue;
                }
                long addOvertimeSeconds = (timeFound - rule.seconds);
                double payPerMinute0 = addOvertimeSeconds * payPerMinute / 60;
                // Only the premium above normal pay is added, hence rate − 1.
                double additional = payPerMinute0 * (rule.rate - 1f);
                v.overtimePay += additional;
                v.overtimeSeconds += addOvertimeSeconds;
                timeFound -= addOvertimeSeconds;
            }
        }
    }

	public static double calculatePay(ArrayList items) {
		OvertimeCalculator calculator = new OvertimeCalculator(items);
		Accumulator total = calculator.sumTotals();
		return total.overtimePay;
	}

	public static OvertimeTotals buildResult(ArrayList items) {
		OvertimeCalculator calculator = new OvertimeCalculator(items);
		Accumulator total = calculator.sumTotals();
		OvertimeTotals result = new OvertimeResult(calculator, total);
		return result;
	}
}
