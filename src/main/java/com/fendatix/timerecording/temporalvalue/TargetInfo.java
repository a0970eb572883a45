/*
 * Maps a domain key to what the editor needs: a value type, a display label and a TargetKind. Type
 * 1 is a plain number field and type 2 is a duration edited with a time picker. create picks the
 * case by comparing the domain with known preference keys and fixed names, and it throws for
 * anything else.
 */
package com.fendatix.timerecording.temporalvalue;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.core.AlarmType;

final class TargetInfo {

	public final int type;
	public final String label;
	public final boolean isPeriodic;
	public int kind;

	/*
	 * type => 1=number 2=duration-time
	 */
	private TargetInfo(int type, String label, int kind) {
		this.type = type;
		this.label = label;
		// isPeriodic is derived, true only for type 1; the editor uses it to decide when typed
		// text must be read back into the value.
		this.isPeriodic = type==1;
		this.kind = kind;
	}
	
	private static boolean matches(final String domain, final AlarmType alarm) {
		return alarm.key.equals(domain);
	}

	public static TargetInfo create(final Context context, final String domain) {
		final TargetInfo info;
		if (matches(domain, AppSettings.globalHourlyRate)) {
			info = new TargetInfo(1, context.getString(R.string.commonHourlyRate), TargetKind.HOURLY_RATE);
		}
		else if (matches(domain, AppSettings.weeklyTargetTime)) {
			info = new TargetInfo(1, context.getString(R.string.prefsWeeklyTargetTime), TargetKind.WEEKLY_TARGET);
		}
		else if (domain.equals("RepPeriod.w2.target1") || domain.equals("RepPeriod.w2.target2")) {
			final int week = domain.equals("RepPeriod.w2.target1") ? 1 : 2;
			info = new TargetInfo(
					1,
					context.getString(R.string.prefsWeeklyTargetTime) + ", " +
							context.getString(R.string.commonWeek) + " " + week,
					TargetKind.WEEK2_TARGET
			);
		}
		else if (matches(domain, AppSettings.dailyTargetTime)) {
			info = new TargetInfo(2, context.getString(R.string.prefsDailyTargetTime), TargetKind.DAILY_TARGET);
		}			
		else if (domain.startsWith("WeekdayTargetTime.")) {
			// 18 is the length of the "WeekdayTargetTime." prefix, so the rest of the domain is
			// read as the weekday number; for example "WeekdayTargetTime.3" gives 3.
			final int wd = StringUtils.toInt(domain.substring(18));
			String label = context.getString(R.string.prefsDailyTargetTime) + " / " + WeekdayNames.getName(wd);
			info = new TargetInfo(2, label, TargetKind.WEEKDAY_TARGET);
		}			
		else {
			// The editor constructor calls create before show, so a domain that matches no case
			// makes opening the editor fail before any dialog appears.
			throw new RuntimeException("unmatched entry: "+domain);
		}
		return info;
	}
}
