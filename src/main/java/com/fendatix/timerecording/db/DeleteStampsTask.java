/*
 * Deletes the given stamps one at a time through DbFacade.stampStore, all under the same filter,
 * then refreshes alarms once.
 */
package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.timerecording.db.model.SequenceEntry;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.util.alarm.AlarmFilter;

final class DeleteStampsTask extends DatabaseTask {

	final Context context;
	final Filter filter;
	final SequenceEntry[] stamps;

	DeleteStampsTask(Context context, Filter filter, SequenceEntry[] stamps) {
		this.context = context;
		this.filter = filter;
		this.stamps = stamps;
		super(context);
	}

	@Override
	public final void run() {
		for (SequenceEntry stamp : this.stamps) {
			DbFacade.stampStore.delete(this.filter, stamp);
		}
		// Runs once after the loop, even when stamps is empty.
		AlarmFilter.refreshFor(this.context, 0);
	}

}
