/*
 * Deferred action that shows the reminder notification for one entry when run is called. It uses
 * the context, entry id and reschedule flag captured at construction.
 */
package com.fendatix.reportscheduler;

import android.content.Context;

import com.fendatix.timerecording.InitAction;

final class ReceiverCallback implements InitAction {

	final ReportReminderNotificationReceiver receiver;
	final Context context;
	final int entryId;
	/**
	 * Handed unchanged to showNotification, together with the entry id.
	 */
	final boolean offerReschedule;
	
	ReceiverCallback(ReportReminderNotificationReceiver receiver, Context context, int entryId, boolean offerReschedule) {
		this.receiver = receiver;
		this.context = context;
		this.entryId = entryId;
		this.offerReschedule = offerReschedule;
	}
	
	@Override
	public final void run() {
		ReportReminderNotificationReceiver.showNotification(context, entryId, offerReschedule);
	}
	
}
