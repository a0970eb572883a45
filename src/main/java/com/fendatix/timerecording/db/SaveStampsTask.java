/*
 * Stores a list of punches in one task, saving them in list order and keeping each result in the
 * same order. Break settings and punch rules run once, for the last model only. Alarms are
 * refreshed once per distinct day index, and autofill then gets the models, their results and the
 * listener together.
 */
package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.timerecording.breaks.settings.BreakSettingsApplier;
import com.fendatix.timerecording.db.dao.StampStore;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.dao.SavedResult;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.changelog.CheckinActionResolver;
import com.fendatix.timerecording.punchrule.RuleFilter;
import com.fendatix.timerecording.punchrule.PunchRules;
import com.fendatix.timerecording.util.alarm.AlarmFilter;
import com.fendatix.timerecording.geolookup.AutofillTrigger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

final class SaveStampsTask extends DatabaseTask {

	final Filter filter;
	final ArrayList models;
	final Context appContext;
	final int dayIndex;
	final CheckinActionResolver listener;

	SaveStampsTask(
			Context context,
			Filter filter,
			ArrayList models,
			Context appContext,
			int dayIndex,
			CheckinActionResolver listener
	) {
		this.filter = filter;
		this.models = models;
		this.appContext = appContext;
		this.dayIndex = dayIndex;
		this.listener = listener;
		super(context);
	}

	@Override
	public final void run() {
		// Would stay null for an empty list; DbTasks.saveList never builds this task for an empty
		// list.
		TimeStamp lastModel = null;
		final ArrayList identifierList = new ArrayList();
		// A set, so several stamps on one day lead to a single alarm refresh for that day; the
		// refresh order is not fixed.
		final HashSet changedDays = new HashSet();
		final RuleFilter filter = new RuleFilter(this.filter);
		Iterator it = this.models.iterator();
		while (it.hasNext()) {
			lastModel = (TimeStamp) it.next();
			final StampStore stampStore = DbFacade.stampStore;
			SavedResult savedResult = stampStore.save(this.appContext, this.filter, lastModel);
			changedDays.add(lastModel.dayIndex);
			// Entry i here matches entry i of models, and triggerNearest receives the two lists
			// side by side.
			identifierList.add(savedResult);
		}
		BreakSettingsApplier.apply(this.appContext, lastModel, this.filter);
		PunchRules.onPunch(this.appContext, filter, lastModel);
		Iterator it2 = changedDays.iterator();
		while (it2.hasNext()) {
			Integer index = (Integer) it2.next();
			AlarmFilter.refreshFor(this.appContext, index);
		}
		AutofillTrigger.triggerNearest(this.appContext, this.models, identifierList, this.listener);
	}

}
