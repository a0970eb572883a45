/*
 * Snapshots the settings RowGrouper needs to build its keys: the day offsets and semi-month bounds
 * read from preferences, the period length derived from the grouper's mode, and the week number of
 * the first item, which is the origin for week-based grouping.
 */
package com.fendatix.timerecording.overtimeui;

import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.RepPeriodWeek;
import com.fendatix.timerecording.prefs.store.PrefReader;

final class GroupingConfig {

	final RowGrouper owner;
	public final int firstWeekday;
	public final boolean flag;
	public final int semiFirst;
	public final int semiSecond;
	public final int period;
	public final long firstTime;
	
	public GroupingConfig(RowGrouper owner) {
		this.owner = owner;
		this.firstWeekday = AppSettings.firstDayOfMonth.getValue();
		this.flag = RepPeriodWeek.isWeekMode();
		this.semiFirst = PrefReader.getInt("RepPeriod.semi.first",  1);
		this.semiSecond = PrefReader.getInt("RepPeriod.semi.second",  16);
		// Modes 22, 23 and 24 map to periods of 1, 2 and 4 weeks. Other modes get -1, and
		// RowGrouper divides by the period only in those three modes.
		if(owner.mode==22) 		this.period = 1;
		else if(owner.mode==23)	this.period = 2;
		else if(owner.mode==24)	this.period = 4;
		else					this.period = -1;
		// With no items there is no first date, so the origin is 0.
		if(owner.items.size()>0) {
			this.firstTime = DateUtil.toWeekNumber(((TaskRef)(owner.items.get(0))).getDate());
		}
		else {
			this.firstTime = 0;
		}		
	}
}
