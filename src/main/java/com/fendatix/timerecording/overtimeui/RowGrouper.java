/*
 * Groups booking items into DayRangeRow sections keyed by mode: the item's own key for 21, a week
 * period counted from the first item for 22 to 24, or a month or half-month key for 25. Any other
 * mode puts all items into one section. GroupingConfig reads items and mode, so both are set
 * before it is built.
 */
package com.fendatix.timerecording.overtimeui;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.TaskRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

public final class RowGrouper {
	
	final ArrayList items;
	final int mode;
	private final GroupingConfig config;
	
	public RowGrouper(ArrayList _items, int _mode) {
		this.items = _items;
		this.mode = _mode;
		this.config = new GroupingConfig(this);
	}
	
	private static int yearWeekKey(Category date) {
		// The key is year × 100 plus getMonth + 1, e.g. year 2024 with getMonth 4 gives 202405.
		int key = DateUtil.getYear(date) * 100;
		int week = DateUtil.getMonth(date);
		key += (week+1);
		return key;
	}
	
	public final Collection group() {
		TreeMap results = new TreeMap();
		for(int i=0;i<items.size();i++) {
			final TaskRef task = (TaskRef) items.get(i);
			long grouperKey = 1000000;
			if(mode == 21) {
				grouperKey = task.getKey();
			}
			else if(mode==22 ||
					mode==23 ||
					mode==24
					){
				long d = DateUtil.toWeekNumber(task.getDate());
				// Weeks are counted from the first item's week and divided by the period, e.g.
				// first week 10, item week 13 and period 2 give (13 − 10) / 2 = 1.
				d = d - this.config.firstTime;
				d = d / this.config.period;
				grouperKey = (int) Math.floor(d);
			}
			else if(mode==25) {
				Category date = task.getDate();
				if(this.config.flag) {
					// limit to days in semi month
					int dayOfMonth = date.getDayOfMonth();
					// Shifting back by semiFirst − 1 days moves early days into the previous
					// month, and the ×10 leaves room for a half marker. E.g. with bounds 5 and 20,
					// day 3 lands in the previous month and, lying outside [5, 20), gets +1.
					long baseKey = yearWeekKey(DateUtil.addDays(date, this.config.semiFirst * -1 + 1)) * 10;
					boolean firstHalf = dayOfMonth >= this.config.semiFirst
							&& dayOfMonth < this.config.semiSecond;
					grouperKey = firstHalf ? baseKey : baseKey+1;
				}
				else if(this.config.firstWeekday>1) {
					date = DateUtil.addDays(date, this.config.firstWeekday * -1 + 1);
					grouperKey = yearWeekKey(date);
				}
				else {
					grouperKey = yearWeekKey(date);
				}
			}
			DayRangeRow section = (DayRangeRow) results.get(grouperKey);
			if(section==null) {
				section = new DayRangeRow(this, i);
				results.put(grouperKey, section);
			}
			section.lastIndex = i;
			BookingGroup task2 = task.getTask();
			// Items without a task still widen the section's range but add no duration.
			if(task2!=null) {
				long duration = FeatureFlags.getDuration(task2);
				section.addDuration(duration);
			}
		}
		return results.values();
	}
}
