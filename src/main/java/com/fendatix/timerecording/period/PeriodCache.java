/*
 * Keeps weekly target times from WeeklyTargetDao in one static map. putAll replaces all entries
 * and sets RepPeriodValues.initialized, which stops further reloads. getCachedDuration converts
 * the stored Float to a duration and returns 0 for a missing key.
 */
package com.fendatix.timerecording.period;

import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.weeklytarget.WeeklyTarget;
import com.fendatix.timerecording.weeklytarget.WeeklyTargetDao;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * cached values loaded from the database
 */
public final class PeriodCache {
    /**
     * This is a raw map with autoboxed int keys and Float values.
     */
    private static final HashMap entries = new HashMap();

    public static void load(){
        WeeklyTargetDao dao = new WeeklyTargetDao();
        putAll( dao.loadWeeks() );
    }

    // from bulk load
    protected static void putAll(ArrayList list){
        // The map is cleared first, so keys absent from the new list disappear. An empty list
        // still marks the values as initialized.
        entries.clear();
        if (list.size()>0){
            for(WeeklyTarget e : (ArrayList<WeeklyTarget>) list){
                entries.put(e.week, e.targetTime);
            }
        }
        RepPeriodValues.initialized = true;
    }

    // check single entry
    public static boolean contains(int week){
        return entries.containsKey(week);
    }

    // get single entry
    public static long getCachedDuration(int week){
        Float val = (Float) entries.get(week);
        return val != null ? TimeFormat.floatToDuration(val.floatValue()) : 0L;
    }

    public static boolean hasEntries(){
        return entries.size()>0;
    }

}
