package com.fendatix.timerecording.balance;

import java.util.Comparator;

/**
 * Comparator for EntryRow objects in BalanceCorrectionDialog.save; every pair compares equal.
 */
final class EntryKeyComparator implements Comparator {
    final BalanceCorrectionDialog dialog;

    EntryKeyComparator(BalanceCorrectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        EntryRow ref1 = (EntryRow) lhs;
        EntryRow ref2 = (EntryRow) rhs;

        // the result is not used: all rows compare equal, so the dialog order is kept
        ref1.entry.getDate().toString().compareTo(ref2.entry.getDate().toString());
        return 0;
    }

}
