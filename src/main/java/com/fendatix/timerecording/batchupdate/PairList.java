package com.fendatix.timerecording.batchupdate;

import java.util.ArrayList;

// list of value pairs : "from" and "to" element

public final class PairList {

    /**
     * Entries may be RangeItem objects when saved from ResultTask.
     */
    public final ArrayList<IntPair> entries = new ArrayList<>();

}
