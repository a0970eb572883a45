/*
 * Loads and saves balance tracker records through the shared RecordDao. Filter records live under
 * one key per tracker, and correction records under one key per tracker and year; both are wrapped
 * on load. toSegments turns corrections into kind 1 segments for LoadEntriesTask. The class also
 * builds a number format for a list of segments and decodes the hour-direction markers used in
 * filter values.
 */
package com.fendatix.timerecording.balance;

import android.content.Context;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.timerecording.db.records.KeyValueRecord;
import com.fendatix.timerecording.db.records.RecordDao;
import com.fendatix.timerecording.db.dao.NoteDefaults;

import java.util.ArrayList;
import java.util.List;

public final class BalanceTrackerStore {

    static final RecordDao store = NoteDefaults.store;

    public static List loadFilters(BalanceData dat) {
        String key = dat.getFilterKey();
        List ents1 = store.loadAll(key);
        List ents2 = new ArrayList();
        for (Object ob1 : ents1) {
            ents2.add(new CorrectionEntry((KeyValueRecord) ob1));
        }
        return ents2;
    }

    public static List loadCorrections(BalanceData dat) {
        String key = dat.getCorrectionKey();
        List ents1 = store.loadAll(key);
        List ents2 = new ArrayList();
        for (Object ob1 : ents1) {
            ents2.add(new BalanceEntry((KeyValueRecord) ob1));
        }
        return ents2;
    }

    public static List toSegments(BalanceData dat) {
        List ents1 = loadCorrections(dat);
        List ents2 = new ArrayList();
        for (Object ob1 : ents1) {
            BalanceEntry ent1 = (BalanceEntry) ob1;
            BalanceSegment s = new BalanceSegment(1, ent1.getDate(), ent1.getValue());
            // The sub key becomes the segment's sort key among corrections on the same day.
            s.setLabels(ent1.getNote(), ent1.record.subKey);
            ents2.add(s);
        }
        return ents2;
    }


    public static void saveCorrections(Context context, String key, ArrayList records) {
        new SaveCorrectionsTask(context, key, records);
    }


    /**
     * Corrections are loaded first, and filters are loaded only when there are none.
     */
    public static boolean hasData(BalanceData dat) {
        return CollectionUtils.isNotEmpty(loadCorrections(dat))
                || CollectionUtils.isNotEmpty(loadFilters(dat));
    }

    /**
     * The decimal count only grows, so one amount needing two decimals sets "%.2f" for all.
     * Amounts 2.0 and 2.1 give "%.1f", and an empty list gives "%.0f".
     */
    public static String formatPattern(ArrayList segments) {
        int decimals = 0;
        for (Object ob : segments) {
            BalanceSegment s = (BalanceSegment) ob;
            // The cast truncates, so 2.109 gives 210 and needs one decimal; -2.5 gives -250, also
            // one decimal. Rounding to tenths of a cent first makes 2.3 give 230, not 229.
            int cent = (int) (Math.round(s.amount * 1000d) / 10);
            if (cent % 100 == 0) {
                // 2.00 --> 0 decimals
            } else if (cent % 10 == 0) {
                // 2.10 --> 1 decimals
                decimals = Math.max(1, decimals);
            } else {
                decimals = 2;
            }
        }
        return "%." + decimals + "f";
    }

    /**
     * The markers must match exactly. A numeric value such as "2.5" returns 0, meaning a fixed
     * amount.
     */
    public static int parseDirection(String value) {
        if ("{-t}".equals(value)) {
            return -1;
        }
        if ("{+t}".equals(value)) {
            return 1;
        }
        return 0;
    }

}
