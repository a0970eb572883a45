package com.fendatix.timerecording.balance;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.db.records.KeyValueRecord;

public final class CorrectionEntry {

    public CorrectionEntry(KeyValueRecord r) {
        record = r;
    }

    public final KeyValueRecord record;

    /**
     * Builds a new filter entry with the storage key in key and the second value in value2.
     */
    public CorrectionEntry(String storageKey, String sinceLastYear) {
        this.record = new KeyValueRecord();
        this.record.key = storageKey;
        this.record.value2 = sinceLastYear;
    }

    /**
     * Kind is read from value3; BalanceItemBuilder treats 0 as per day and 1 as per work unit.
     */
    public final int getKind() {
        return StringUtils.toInt(record.value3);
    }

}
