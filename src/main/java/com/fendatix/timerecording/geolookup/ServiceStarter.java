/*
 * Starts the autofill service and passes the date, time and action as extras, which AutofillHelper
 * reads back under the same keys. AutofillTrigger runs it asynchronously.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Context;
import android.content.Intent;

import com.fendatix.timerecording.db.model.DayTime;
import com.fendatix.timerecording.util.BuildFlags;

final class ServiceStarter implements Runnable {

	private final Context context;
	private final DayTime dayTime;
	private final int action;
	
	ServiceStarter(Context context, DayTime dayTime, int action){
		this.context = context;
		this.dayTime = dayTime;
		this.action = action;
	}
	
	@Override
	public void run() {
		Intent service = GeoLocationAutofillService.intentFor(context);
		addExtras(service);
		// A service started with startForegroundService must call startForeground soon after it
		// starts, or Android stops it.
		if( BuildFlags.useForegroundService ) {
			context.startForegroundService(service);
		}
		else {
			context.startService(service);
		}
	}

	private void addExtras(Intent service) {
		service.putExtra(
				"com.fendatix.timerecording.geolookup.GeoLocationAutofillHelper.KEY_ASOFDATE",
				dayTime.date.toKey());
		service.putExtra(
				"com.fendatix.timerecording.geolookup.GeoLocationAutofillHelper.KEY_DATE_TIME",
				dayTime.dateTime);
		service.putExtra(
				"com.fendatix.timerecording.geolookup.GeoLocationAutofillHelper.KEY_EXTENDED_CHECK_ACTION",
				action);
	}
	
}
