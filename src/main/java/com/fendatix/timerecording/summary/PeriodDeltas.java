package com.fendatix.timerecording.summary;

import java.util.HashMap;

/**
 * The delta of each period, in seconds, under the key of the row it is shown on, and the sum of
 * all of them. DeltaBuilder.calculate fills it.
 */
public final class PeriodDeltas {

    private final HashMap<Integer, Long> deltaByKey = new HashMap<Integer, Long>();
    private long total = 0;

    final void add(int key, long delta) {
        Long old = deltaByKey.get(key);
        deltaByKey.put(key, old != null ? old + delta : delta);
        total += delta;
    }

    public final boolean hasDelta(int key) {
        return deltaByKey.containsKey(key);
    }

    /**
     * 0 for a key without a delta.
     */
    public final long getDelta(int key) {
        Long v = deltaByKey.get(key);
        return v != null ? v : 0L;
    }

    public final long getTotal() {
        return total;
    }
}
