/*
 * Holds one dated amount on the balance list, coming either from filters or from a manual
 * correction, and defines how these sort.
 */
package com.fendatix.timerecording.balance;

import com.fendatix.generic.util.time.date.Category;

public final class BalanceSegment {
	public int kind; // 0=filter, 1=correction
	public Category date;
	public double amount;
	public String label;
	private String extra; // record index, used for sorting

	public BalanceSegment(int kind, Category date, double amount) {
		this.kind = kind;
		this.date = date;
		this.amount = amount;
	}

	public final void setLabels(String title, String details) {
		this.label = title;
		this.extra = details;
	}

    public static int compare(BalanceSegment lhs, BalanceSegment rhs) {
        BalanceSegment ref1 = lhs;
        BalanceSegment ref2 = rhs;

        int r = (ref1.date.toString()).compareTo(ref2.date.toString());
        if (r == 0) {
            // Subtracting in reverse puts corrections (kind 1) before filter amounts (kind 0) on
            // the same day.
            r = ref2.kind - ref1.kind;
        }
        if (r == 0) {
            // same date and kind: order by the extra key
            String s1 = ref1.extra != null ? ref1.extra : "";
            String s2 = ref2.extra != null ? ref2.extra : "";
            // Compared as text, so saved sub keys from "1000" to "9999" sort numerically. Filter
            // segments have no extra and tie at "".
            r = s1.compareTo(s2);
        }
        return r;
    }
}
