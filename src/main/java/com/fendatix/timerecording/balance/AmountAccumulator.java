/*
 * Sums amounts for one date and keeps distinct non-blank names in first-seen order. names stays
 * null until the first name is added, so readers must check for null.
 */
package com.fendatix.timerecording.balance;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.filter.TaskRef;

import java.util.ArrayList;

/**
 * amounts and names collected for one key
 *
 */
public final class AmountAccumulator {
	AmountAccumulator(TaskRef ref) {
		key = ref.getDate();
	}
	final Category key;
	double total;
	ArrayList names;

	final void add(double amount) {
		this.total += amount;
	}

	/**
	 * Blank names are ignored and duplicates are dropped.
	 */
	final void addName(String name) {
		if (StringUtils.isBlank(name)) {
			return;
		}
		if (names == null) {
			names = new ArrayList();
		}
		if (names.contains(name) == false) {
			names.add(name);
		}
	}
}
