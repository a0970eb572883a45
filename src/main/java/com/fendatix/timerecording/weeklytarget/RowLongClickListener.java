/*
 * Opens the single-week target dialog for the captured week on a long press, the same action that
 * RowClickListener performs on a plain click.
 */
package com.fendatix.timerecording.weeklytarget;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.util.breaks.LongClickListenerBase;

final class RowLongClickListener extends LongClickListenerBase {

	final Context context;
	final TimeEditHost weekData;
	final int week;

	RowLongClickListener(Context context, TimeEditHost weekData, int week) {
		this.context=context;
		this.weekData=weekData;
		this.week=week;
	}

	@Override
	public final void handleLongClick(View v) {
		new WeeklyTargetDialog(context,weekData,week);
	}
}
