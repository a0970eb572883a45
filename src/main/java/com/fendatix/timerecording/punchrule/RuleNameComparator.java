/*
 * Orders punch rules by label using String.compareTo, so the order is case-sensitive and labels
 * must be non-null.
 */
package com.fendatix.timerecording.punchrule;

import java.util.Comparator;

final class RuleNameComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		PunchRule i1 = (PunchRule) o1;
		PunchRule i2 = (PunchRule) o2;
		int c = i1.label.compareTo(i2.label);
		return c;
	}

}
