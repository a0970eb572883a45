/*
 * Adapts BalanceSegment.compare to a raw Comparator for Collections.sort.
 */
package com.fendatix.timerecording.balance;

import java.util.Comparator;

final class BalanceSegmentComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        return BalanceSegment.compare((BalanceSegment) lhs,(BalanceSegment) rhs);
    }
}
