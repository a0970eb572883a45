/*
 * Saves two stamps in one task, the first before the second. When useCurrent is false, the rule
 * filter gets true, break settings are applied for the second stamp, and punch rules run for the
 * first and then the second. Alarms are always refreshed and marked changed with code 51.
 */
package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.timerecording.breaks.settings.BreakSettingsApplier;
import com.fendatix.timerecording.db.dao.StampStore;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.punchrule.RuleFilter;
import com.fendatix.timerecording.punchrule.PunchRules;
import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.util.alarm.AlarmFilter;

final class UpdatePairTask extends DatabaseTask {

	final boolean useCurrent;
	final Filter filter;
	final Context appContext;
	final TimeStamp first;
	final TimeStamp second;

	UpdatePairTask(
			Context context,
			boolean useCurrent,
			Filter filter,
			Context appContext,
			TimeStamp first,
			TimeStamp second
	) {
		this.useCurrent = useCurrent;
		this.filter = filter;
		this.appContext = appContext;
		this.first = first;
		this.second = second;
		super(context);
	}

	@Override
	public final void run() {
		// The flag given to RuleFilter is the inverse of useCurrent, the same condition the branch
		// below tests.
		final RuleFilter filter = new RuleFilter( this.filter, !useCurrent );
		final StampStore stampStore = DbFacade.stampStore;
		stampStore.save(this.appContext, this.filter, this.first);
		stampStore.save(this.appContext, this.filter, this.second);
		if (!useCurrent) {
			BreakSettingsApplier.apply(this.appContext, this.second, this.filter);
			PunchRules.onPunch(this.appContext, filter, this.first);
			PunchRules.onPunch(this.appContext, filter, this.second);
		}
		AlarmFilter.refresh(this.appContext);
		AlarmStorage.markChanged(this.appContext, 51);
	}

}
