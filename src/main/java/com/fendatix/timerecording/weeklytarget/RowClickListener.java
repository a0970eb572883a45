/*
 * Opens the single-week target dialog for the week captured at construction whenever the bound
 * view is clicked; bindClickHandlers pairs it with the long-click variant.
 */
package com.fendatix.timerecording.weeklytarget;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class RowClickListener extends ClickListenerBase {

	final Context context;
	final TimeEditHost weekData;
	final int week;

	RowClickListener(Context context, TimeEditHost weekData, int week) {
		this.context=context;
		this.weekData=weekData;
		this.week=week;
	}

	@Override
	public void handleClick(View v) {
		new WeeklyTargetDialog(context,weekData,week);
	}
}
