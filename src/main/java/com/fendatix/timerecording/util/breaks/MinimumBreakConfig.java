package com.fendatix.timerecording.util.breaks;

import com.fendatix.timerecording.changelog.flags.FlagSettings;
import com.fendatix.timerecording.db.records.KeyValueRecord;
import com.fendatix.timerecording.db.records.RecordDao;

import java.util.List;

/**
 * The stored minimum break rules: records of key "MinimumBreak" with from (field 1), to (field 2)
 * and break (field 3), each "H:mm", switched on by flag 512.
 */
public final class MinimumBreakConfig {

    static final String KEY = "MinimumBreak";
    static final int FLAG_ACTIVE = 512;

    public static boolean isActive() {
        return FlagSettings.current.has(FLAG_ACTIVE);
    }

    public static List<KeyValueRecord> getEntries() {
        return new RecordDao().loadAll(KEY);
    }

}
