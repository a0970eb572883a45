/*
 * Mutable pair of public ints, from and to; the no-argument constructor leaves both at 0.
 */
package com.fendatix.timerecording.batchupdate;

public class IntPair {
    public int from;
    public int to;

    public IntPair() {
    }

    public IntPair(int from, int to) {
        this.from = from;
        this.to = to;
    }

}
