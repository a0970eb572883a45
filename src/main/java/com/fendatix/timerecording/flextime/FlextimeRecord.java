/*
 * Holds one stored flextime row: its year, date, value in seconds and optional description.
 */
package com.fendatix.timerecording.flextime;

import com.fendatix.generic.util.time.date.Category;

import java.util.ArrayList;

public class FlextimeRecord {

    public int year;
    public Category date;
    public long value;
    public String description;

    /**
     * Matches by date only, so a record with the same day but a different value still counts as
     * present.
     */
    public static boolean containsDate(ArrayList list, FlextimeRecord search) {
        for (FlextimeRecord item : (ArrayList<FlextimeRecord>) list) {
            if (item.date.equals(search.date)) { // don't use reference compare
                return true;
            }
        }
        return false;
    }

    public static long getValue(FlextimeRecord dao) {
        return dao != null ? dao.value : 0L;
    }

}
