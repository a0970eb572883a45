/*
 * Centres up to three labels by padding both sides to one shared width. The padded strings are
 * computed on the first getPaddedLabel call and cached for all later calls.
 */
package com.fendatix.timerecording.util;

import android.content.Context;

/**
 * pads up to three labels on both sides to a common width
 */
public final class PaddedLabels {

    /**
     * Always three slots. Labels missing from the constructor arguments stay null, and arguments
     * past the third are ignored.
     */
    private final String[] labels = new String[3];
    private int nonNullCount;
    /**
     * Only read when the cache is first built, so changes made after the first getPaddedLabel call
     * have no effect.
     */
    public int minWidth = 0;

    private String[] cachedLabels;

    public PaddedLabels(String... labels) {
        for (int i=0; i<3; i++) {
            // itemAt returns null for indexes past the given array, so PaddedLabels("A") stores
            // "A", null, null.
            this.labels[i] = PaddedLabels.itemAt(labels, i);
        }
        countNonNull();
    }

    private void countNonNull() {
        int n = 0;
        for (String label: labels) {
            if (label != null) {
                n++;
            }
        }
        nonNullCount = n;
    }

    public static String itemAt(String[] labels, int idx) {
        return labels.length > idx ? labels[idx] : null;
    }

    public static String stringAt(Context ctx, int[] labelIds, int idx) {
        // Resolves a string resource id like itemAt, giving null when the id array is too short.
        return labelIds.length > idx ? ctx.getString(labelIds[idx]) : null;
    }

    public final String getPaddedLabel(int idx) {
        if (cachedLabels == null) {
            // nonNullCount above 2 means all three labels are set. The cache then shares the
            // labels array itself, and nothing is padded.
            if (nonNullCount > 2) {
                // do not pad
                cachedLabels = labels;
            }
            else {
                // find longest text
                int len = 0;
                for (String label: labels) {
                    if (label != null) {
                        int thisLen = label.length();
                        if (thisLen > len) {
                            len = thisLen;
                        }
                    }
                }
                // Short texts get 4 extra units of width. For example, a longest label of 5
                // becomes 9, while a longest label of 9 stays 9.
                if (len <= 8) {
                    len += 4;
                }

                // minWidth can only widen the target, never shrink it.
                if (len < minWidth) {
                    len = minWidth;
                }

                // cache labels according to longest text
                cachedLabels = new String[labels.length];
                for (int i=0; i<3; i++) {
                    String padded = labels[i];
                    if (padded != null) {
                        int itemLen = padded.length();
                        if (itemLen != len) {
                            // Each unit appends two spaces. For target 9 and "Start" (5), myLen =
                            // (9 - 5 + 1) / 2 = 2, giving four spaces on each side. "End" (3) gets
                            // myLen 3, giving six spaces on each side.
                            int myLen = (len - itemLen + 1) / 2;
                            StringBuilder sb = new StringBuilder();
                            for (int s=0; s<myLen; s++) {
                                sb.append("  ");
                            }
                            sb.append(padded);
                            for (int s=0; s<myLen; s++) {
                                sb.append("  ");
                            }
                            padded = sb.toString();
                        }
                    }
                    cachedLabels[i] = padded;
                }
            }
        }
        // idx must be 0 to 2; null labels come back as null.
        return cachedLabels[idx];
    }

}
