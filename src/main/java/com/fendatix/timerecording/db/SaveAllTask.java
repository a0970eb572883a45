/*
 * Saves each item through the stamp store in array order, then refreshes alarms once with index 0,
 * all within one task run.
 */
package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.timerecording.db.dao.SaveItem;
import com.fendatix.timerecording.db.dao.StampStore;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.util.alarm.AlarmFilter;

final class SaveAllTask extends DatabaseTask {

	final SaveItem[] items;
	final Context appContext;
	final Filter filter;

	SaveAllTask(
			Context context,
			SaveItem[] items,
			Context appContext,
			Filter filter) {
		this.items = items;
		this.appContext = appContext;
		this.filter = filter;
		super(context);
	}

	@Override
	public final void run() {
		for (SaveItem item : this.items) {
			// Each save uses the same application context and filter. A save that throws ends the
			// loop before the alarm refresh.
			final StampStore stampStore = DbFacade.stampStore;
			stampStore.saveItem(this.appContext, this.filter, item);
		}
		AlarmFilter.refreshFor(this.appContext, 0);
	}

}
