/*
 * Opens a report for the as-of dates stored on a clicked view and dims a title icon while that
 * report loads. onClick reads a Category array from the view's tag, picks a single-day or range
 * Filter and hands it to ReportLauncher. setIconView must be called before a click has any visible
 * effect on the icon, and it also resets the loading flag.
 */
package com.fendatix.timerecording.export;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fendatix.common.util.ArrayUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.report.ReportLauncher;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

public final class AsOfDateHandler {

	private Activity activity;
	private TimeEditHost callback;
	private Context context;
	public boolean loading;
	private ImageView iconView;

	public AsOfDateHandler(Activity activity, TimeEditHost callback) {
		this.activity = activity;
		this.context = activity;
		this.callback = callback;
	}

	public void onClick(View v) {
		Category[] dates = (Category[]) v.getTag( R.id.tag_asofdate_array );
		if (ArrayUtils.isEmpty(dates)) {
			return;
		}
		// The first entry is the reference date; a second entry, if present, is the other end of
		// the range.
		Category maxDate = dates[0];
		if ( maxDate==null ) {
			return;
		}
		// a two-date range is only opened for at most 93 days
		boolean withinRange = dates.length != 2 || DateUtil.daysBetween(dates[1], maxDate) <= 93;
		if ( withinRange ) {
			setLoading(true);
			// One date, or two dates one day apart, give a single-day filter in mode 1. For
			// example, [d, d+1] becomes Filter.create(1, d), while [d, d+10] becomes a mode 3
			// filter from d to d+10.
			Filter f = dates.length==1 || DateUtil.addDays(maxDate, 1).equals(dates[1])
			? Filter.create( 1 , maxDate )
			: new Filter(3, maxDate , dates[1] );
			ReportLauncher.open(activity, f, this.callback);
		}
	}

	public void setIconView(ImageView iconView) {
		this.iconView = iconView;
		// Attaching a view clears the loading state, so the icon starts out active.
		setLoading(false);
	}

	private void setLoading(boolean loading) {
		this.loading = loading;
		// The icon is shown as active only while nothing is loading.
		DrawableHelper.setActive(this.context, this.iconView, !loading);
	}

}
