package com.fendatix.timerecording.summary;

import java.util.HashMap;

/**
 * The delta of each period, in seconds, under the key of the row it is shown on, and the sums of
 * all of them and of their targets. DeltaBuilder.calculate fills it.
 */
public final class PeriodDeltas {

    private final HashMap<Integer, Long> deltaByKey = new HashMap<Integer, Long>();
    private long total = 0;
    private long target = 0;

    /**
     * target is the one the period's delta was taken against.
     */
    final void add(int key, long delta, long target) {
        Long old = deltaByKey.get(key);
        deltaByKey.put(key, old != null ? old + delta : delta);
        total += delta;
        this.target += target;
    }

    public final boolean isEmpty() {
        return deltaByKey.isEmpty();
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

    /**
     * The targets of all the periods added up.
     */
    public final long getTarget() {
        return target;
    }
}
