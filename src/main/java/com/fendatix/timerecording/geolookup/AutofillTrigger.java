/*
 * Decides whether a check action should start the background location autofill. trigger goes on
 * only when the action is enabled, the stamp's date is the current day's start and its time lies
 * within 45 days of now. It then starts the service off the calling thread through ServiceStarter.
 * triggerNearest picks, from the stamps, the action-10 or action-20 stamp whose day is closest to
 * today and passes it to trigger.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Context;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.CheckinActionResolver;
import com.fendatix.timerecording.db.model.DayTime;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.CurrentDay;
import com.fendatix.timerecording.filter.Filter;

import java.util.ArrayList;

public final class AutofillTrigger {

	public static void trigger(Context context, DayTime dayTime, int action) {
		
		if(!LocationAutofillPrefs.isEnabledFor(action)) {
			return;
		}
		
		DateTimeFormatter now = TimeZoneProvider.current();
		DateTimeFormatter dateTime = TimeZoneProvider.parse(dayTime.dateTime);

		Filter currentDay = CurrentDay.filterFor(1);
		Category fromDate = currentDay.start;
		
		int span = 45;
		// All three conditions must hold; a time 46 days before now fails even when the date
		// matches.
		boolean update = dayTime.date.equals(fromDate)
					&& dateTime.isOnOrAfter(DateUtil.addDays(now, -span))
					&& dateTime.isOnOrBefore(DateUtil.addDays(now, span));
		
		if(update) {
			Runnable r = new ServiceStarter(context, dayTime, action);
			PackageUtils.runAsync(r);
		}
		
	}

	public static void triggerNearest(Context context, ArrayList<TimeStamp> stamps, ArrayList<DayTime> times, CheckinActionResolver actionResolver) {
		
		DateTimeFormatter now = TimeZoneProvider.current();
		// Integer.MAX_VALUE marks "none found"; it stays in place for any action with no stamp.
		long minDist10 = Integer.MAX_VALUE;
		long minDist20 = Integer.MAX_VALUE;
		int index10 = -1, index20 = -1, result = -1;
		for(int i=0;i<stamps.size();i++){
			TimeStamp s = stamps.get(i);
			long dist = Math.abs(DateUtil.daysBetween(s.day, now.getCategory()));
			if(s.action==10 && dist<minDist10) {
				index10 = i;
				minDist10 = dist;
			}
			if(s.action==20 && dist<minDist20) {
				index20 = i;
				minDist20 = dist;
			}
		}
		
		// When neither action has a stamp, nothing is triggered.
		if(index10<0 && index20<0) {
			return;
		}
		
		// Both distances stay at the marker only when both indexes are -1, which has already
		// returned, so a tie here means both stamps exist and the primary flag picks one.
		if(minDist10==minDist20) {
			boolean isCheckIn = actionResolver.primary;
			result = isCheckIn ? index10 : index20;
		}
		else if(minDist10 < minDist20) {
			result = index10;
		}
		else if(minDist20 < minDist10) {
			result = index20;
		}
		
		// times must line up with stamps by index.
		DayTime dayTime = times.get(result);
		trigger(context, dayTime, stamps.get(result).action);
	}


}
