/*
 * Orders rows by descending parsed hours value, e.g. 45 before 40, so OvertimeCalculator applies
 * the highest threshold first.
 */
package com.fendatix.timerecording.paidovertime2;

import java.util.Comparator;

final class RuleComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        RateRow r1 = (RateRow) o1;
        RateRow r2 = (RateRow) o2;
        Float f1 = r1.getRate();
        Float f2 = r2.getRate();
        return f2.compareTo(f1);
    }
}
