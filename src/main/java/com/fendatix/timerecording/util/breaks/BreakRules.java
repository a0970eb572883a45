package com.fendatix.timerecording.util.breaks;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.db.records.KeyValueRecord;
import com.fendatix.timerecording.prefs.store.TimeFormat;

import java.util.List;

/**
 * The minimum break rules in use: a time of day from t1 (inclusive) to t2 (exclusive) asks for a
 * break of at least the rule's minutes. Read once and kept until reload.
 */
public final class BreakRules {

    /** from, to and break minutes per rule; null until loaded */
    private static int[][] rules;

    public static synchronized void reload() {
        rules = null;
    }

    private static synchronized int[][] getRules() {
        if (rules == null) {
            List<KeyValueRecord> entries = MinimumBreakConfig.getEntries();
            int[][] loaded = new int[entries.size()][];
            for (int i = 0; i < loaded.length; i++) {
                KeyValueRecord r = entries.get(i);
                loaded[i] = new int[]{minutesOf(r.getField(1)), minutesOf(r.getField(2)), minutesOf(r.getField(3))};
            }
            rules = loaded;
        }
        return rules;
    }

    private static int minutesOf(String time) {
        try {
            return time != null ? TimeFormat.toMinutes(time) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True while the rules are switched on and there is at least one.
     */
    public static boolean isEnabled() {
        return MinimumBreakConfig.isActive() && getRules().length > 0;
    }

    /**
     * The break the first rule covering the time of day asks for, in minutes; 0 when none does.
     */
    public static int breakMinutesFor(DateTimeFormatter time) {
        int minutes = time.getHour() * 60 + time.getMinute();
        for (int[] rule : getRules()) {
            if (minutes >= rule[0] && minutes < rule[1]) {
                return rule[2];
            }
        }
        return 0;
    }

}
