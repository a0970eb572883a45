/*
 * Opens the temporal-value editor for one weekday. It maps the weekday to a domain with
 * WeekdayTargetTimes.getDomain and passes it to TemporalValueEditor.open with the dialog's context
 * and dateSource. The weekday is fixed when the row is built, so changing that row's spinner later
 * does not change which domain opens.
 */
package com.fendatix.timerecording.editdialog;

import android.view.View;

import com.fendatix.timerecording.temporalvalue.TemporalValueEditor;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.weekday.WeekdayTargetTimes;

final class TimeInfoClickListener extends ClickListenerBase {

	final WeekdayTargetTimeDialog owner;
	final Integer weekday;

	TimeInfoClickListener(WeekdayTargetTimeDialog owner, Integer weekday) {
		this.owner = owner;
		this.weekday = weekday;
	}

	@Override
	public final void handleClick(View v) {
		final String domain = WeekdayTargetTimes.getDomain(weekday.intValue());
		TemporalValueEditor.open(owner.context, owner.dateSource, domain);
	}
}
