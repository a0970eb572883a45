/*
 * Deletes a filter's stamp rows in a task. With cleanup it also deletes the note for the filter's
 * start date and announces the deletion. Either way it refreshes alarms with index 0.
 */
package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.util.StampChangeNotifier;
import com.fendatix.timerecording.util.alarm.AlarmFilter;

final class DeleteRowsTask extends DatabaseTask {

	final Context context;
	final Filter filter;
	final boolean withCleanup;

	DeleteRowsTask(
			Context context,
			Context appContext,
			Filter filter,
			boolean withCleanup
	) {
		// This field holds the application context; the first constructor argument goes only to
		// the superclass.
		this.context = appContext;
		this.filter = filter;
		this.withCleanup = withCleanup;
		super(context);
	}

	@Override
	public final void run() {
		DbFacade.stampStore.deleteRows(this.context, this.filter);
		if (this.withCleanup) {
			DbFacade.noteStore.delete(filter.start);
			StampChangeNotifier.onStampDeleted(this.context, filter, 0);
		}
		AlarmFilter.refreshFor(this.context, 0);
	}

}
