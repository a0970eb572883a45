/*
 * Groups the filtered day keys of RepPeriodValues into consecutive runs of period days by
 * position, summing each day's duration into one WeekRow per run. The TreeMap returns the runs in
 * ascending group order.
 */
package com.fendatix.timerecording.overtimeui;

import com.fendatix.timerecording.period.RepPeriodValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

public final class ItemGrouper {

	private final RepPeriodValues source;
	private final int mode;
	
	public ItemGrouper(RepPeriodValues source, int mode) {
		this.source = source;
		this.mode = mode;
	}

	public final Collection groupItems() {
		// Modes outside 21 to 25 keep this large period, so every day falls into group 0 and a
		// single row results.
		int period = 1000000;
		switch (this.mode) {
		case 21:	period = 1;		break;
		case 22:	period = 1;		break;
		case 23:	period = 2;		break;
		case 24:	period = 4;		break;
		case 25:	period = 4;		break;
		default:					break;
		}
		if(period<0) {
			return new ArrayList();
		}
        ArrayList days = source.getFilteredDays();
        TreeMap results = new TreeMap();
        int i = -1;
        for (Integer key : (ArrayList<Integer>)days) {
            i++;
            long duration = source.getDuration(key);
            // Integer division does the bucketing: with period 2, positions 0 and 1 give group 0,
            // and positions 2 and 3 give group 1.
            int group = (int) Math.floor(i / period);
            WeekRow week = (WeekRow) results.get(group);
            if (week == null) {
                week = new WeekRow(group, key);
                results.put(group, week);
            }
            week.addDuration(duration);
            // endKey is overwritten on each day, so it ends as the last day key of the run.
            week.endKey = key;
        }
        return results.values();
    }

}
