/*
 * Orders RuleWindow objects by start second, latest first, by subtracting a's start from b's and
 * narrowing the result to int.
 */
package com.fendatix.timerecording.paidovertime;

import java.util.Comparator;

final class EntryStartComparator implements Comparator {

	@Override
	public final int compare(Object _a, Object _b) {
		RuleWindow a = (RuleWindow)_a;
		RuleWindow b = (RuleWindow)_b;
		long compare = b.startSeconds-a.startSeconds;
		return (int)compare;
	}

}
