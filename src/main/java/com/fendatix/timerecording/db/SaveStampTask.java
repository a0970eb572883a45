/*
 * Stores one punch in a task, then runs its follow-up steps in a fixed order: break settings,
 * punch rules, the alarm refresh for the model's day, and autofill from the saved result. The
 * saved result is then attached to the model, and onSuccess announces the punch with the model's
 * action.
 */
package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.timerecording.breaks.settings.BreakSettingsApplier;
import com.fendatix.timerecording.db.dao.StampStore;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.dao.SavedResult;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.punchrule.RuleFilter;
import com.fendatix.timerecording.punchrule.PunchRules;
import com.fendatix.timerecording.util.StampChangeNotifier;
import com.fendatix.timerecording.util.alarm.AlarmFilter;
import com.fendatix.timerecording.geolookup.AutofillTrigger;

final class SaveStampTask extends DatabaseTask {

	final Filter filter;
	final Context appContext;
	final TimeStamp model;
	final int dayIndex;

	SaveStampTask(
			Context context,
			Filter filter,
			Context appContext,
			TimeStamp model,
			int dayIndex
			) {
		this.filter = filter;
		this.appContext = appContext;
		this.model = model;
		this.dayIndex = dayIndex;
		super(context);
	}

	@Override
	public final void run() {
		// This local wrapper shadows the field. The store and break settings get the plain filter;
		// only punch rules get the wrapper.
		final RuleFilter filter = new RuleFilter(this.filter);
		final StampStore stampStore = DbFacade.stampStore;
		// The save must come first because autofill and the model's lookup field both use its
		// result.
		final SavedResult savedResult = stampStore.save(this.appContext, this.filter, this.model);
		BreakSettingsApplier.apply(this.appContext, this.model, this.filter);
		PunchRules.onPunch(this.appContext, filter, this.model);
		AlarmFilter.refreshFor(this.appContext, this.model.dayIndex);
		AutofillTrigger.trigger(this.appContext, savedResult, savedResult.action);
		// Set last, after every follow-up step has run.
		this.model.lookup = savedResult;
	}

	/**
	 * A punch is announced once it is stored: calendar sync, widgets, alarms, the plug-ins.
	 */
	@Override
	public final void onSuccess() {
		StampChangeNotifier.onStampUpdated(this.appContext, this.filter, this.model.action);
	}

}
