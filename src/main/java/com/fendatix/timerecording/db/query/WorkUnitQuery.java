package com.fendatix.timerecording.db.query;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.WorkUnit;

public final class WorkUnitQuery {

	/**
	 * The day's check-in at start whose next stamp is at end; null when the day has none.
	 */
	public static WorkUnit find(Category day, DateTimeFormatter start, DateTimeFormatter end) {
		WorkUnit[] units = DbFacade.stampStore.query(day, DateUtil.addDays(day, 1));
		for (int i = 0; i + 1 < units.length; i++) {
			if (units[i].isStart() && units[i].time.equals(start) && units[i + 1].time.equals(end)) {
				return units[i];
			}
		}
		return null;
	}

}
