/*
 * Holds the mutable state of one syncFrom pass: whether recomputation has begun, the running
 * carry, and the recomputed periods.
 */
package com.fendatix.timerecording.flextime;

import java.util.ArrayList;

public final class SyncState {

    protected SyncState() {
    }

    boolean found;
    long carry = 0;
    final ArrayList items = new ArrayList<>();
}
