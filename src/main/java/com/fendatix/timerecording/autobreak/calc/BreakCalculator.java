package com.fendatix.timerecording.autobreak.calc;

import com.fendatix.timerecording.db.records.KeyValueRecord;
import com.fendatix.timerecording.db.records.RecordDao;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.TimeFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * The automatic break rules: once a work time ("H:mm", field 1) is reached, a break ("H:mm", field
 * 2) is due. They are records of key "AutoBreak" in the key/value table, read once until reload.
 */
public final class BreakCalculator {

    public static final String KEY = "AutoBreak";

    /** work seconds and break minutes per rule; null until loaded */
    private static int[][] rules;

    public static synchronized void reload() {
        rules = null;
    }

    public static List<KeyValueRecord> loadEntries() {
        return new RecordDao().loadAll(KEY);
    }

    private static synchronized int[][] getRules() {
        if (rules == null) {
            ArrayList<int[]> loaded = new ArrayList<int[]>();
            for (KeyValueRecord r : loadEntries()) {
                try {
                    loaded.add(new int[]{TimeFormat.parseTime(r.getField(1)), TimeFormat.toMinutes(r.getField(2))});
                } catch (RuntimeException e) {
                    // an unreadable rule is left out
                }
            }
            rules = loaded.toArray(new int[loaded.size()][]);
        }
        return rules;
    }

    public static boolean hasRules() {
        return getRules().length > 0;
    }

    /**
     * The break due for the work time: that of the rule with the highest work time reached; 0
     * while automatic breaks are off or no rule is reached.
     */
    public static int getBreakMinutes(BookingGroup group, long workSeconds) {
        if (AppSettings.autoBreakOption.getValue() == 0) {
            return 0;
        }
        int reached = -1;
        int minutes = 0;
        for (int[] rule : getRules()) {
            if (rule[0] <= workSeconds && rule[0] > reached) {
                reached = rule[0];
                minutes = rule[1];
            }
        }
        return minutes;
    }

}
