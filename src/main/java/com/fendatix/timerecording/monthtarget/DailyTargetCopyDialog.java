/*
 * Sums each month's daily targets for a year once, in the constructor, and shows them as month and
 * duration lines. The same array goes to the callback with an overwrite flag: false from button 1
 * and true from button 2.
 */
package com.fendatix.timerecording.monthtarget;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.MonthFormatter;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.target.DateIds;
import com.fendatix.timerecording.util.ButtonDialog2;

/**
 * Offers the sums of the daily targets of each month of the year as monthly targets: button 1 fills
 * the empty target cells, button 2 overwrites all of them.
 */
final class DailyTargetCopyDialog extends ButtonDialog2 {

	private final TargetFillCallback callback;
	private final double[] values;
	private final int year;

	DailyTargetCopyDialog(Context context, int year, TargetFillCallback callback) {
		this.callback = callback;
		this.year = year;
		this.values = sumDailyTargets(year);
		super(context, R.string.copyFromDailyTarget, R.string.dailyTargetCopyFillEmpty, R.string.dailyTargetCopyOverwrite, R.string.buttonCancel);
	}

	/**
	 * Hours of daily target per month, January first, rounded to two decimals.
	 */
	static double[] sumDailyTargets(int year) {
		double[] hours = new double[12];
		for (int i = 0; i < 12; i++) {
			int monthId = year * 100 + i;
			Category day = DateIds.startOf(monthId);
			// The last month ends at the start of the following year's first month id.
			Category end = DateIds.startOf(i == 11 ? (year + 1) * 100 : monthId + 1);
			long seconds = 0;
			while (day.isBefore(end)) {
				seconds += FeatureFlags.getDefaultTarget(day.toKey());
				day = DateUtil.addDays(day, 1);
			}
			// Seconds / 36 gives hundredths of an hour; e.g. 20 days of 28800 s give 576000, which
			// becomes 16000 after the division and 160.0 hours in the end.
			hours[i] = Math.round(seconds / 36d) / 100d;
		}
		return hours;
	}

	@Override
	public final CharSequence getMessage() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			// Hours are turned back into seconds for the duration text; e.g. 160.0 gives 576000.
			sb.append(MonthFormatter.format(year * 100 + i)).append(": ")
					.append(StampFormatter.format(Math.round(values[i] * 3600d), true)).append('\n');
		}
		// trim drops the newline after the last month.
		return sb.toString().trim();
	}

	@Override
	public final void onButton1() {
		callback.fillValues(values, false);
	}

	@Override
	public final void onButton2() {
		callback.fillValues(values, true);
	}

}
