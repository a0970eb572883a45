/*
 * Drives the service-side lookup stages. run stores the intent and creates the locator. With flag
 * 3 set it starts stage 1 with FirstStageListener; otherwise it starts stage 2 through
 * startFallback. The stage listeners call back here to start a later stage or to deliverResult,
 * which reports the failure through FailureNotifier.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Intent;

final class LookupController {

	final GeoLocationAutofillService service;
	GeoLocator locator;
	Intent intent;

	LookupController(GeoLocationAutofillService service) {
		this.service = service;
	}

	final void start(int type, GeoResultListener listener) {
		locator.start(listener, type);
	}
	
	public void run(final Intent intent) {
		this.intent = intent;
		int type = 0;
		try {
			locator = new GeoLocator(service.context);
			if(LocationAutofillPrefs.isFlag3Set()) {
				type = 1;
				start(type, new FirstStageListener(this));
			}
			else {
				type = 2;
				startFallback();
			}
		}
		catch(Exception e) {
			// type records which stage was being started when the exception happened.
			deliverResult(new GeoResult(type,e));
		}
	}
	
	final void startFallback() {
		start(2, new SecondStageListener(this));
	}

	void deliverResult(GeoResult result) {
		new FailureNotifier(this).onResult(result);
	}

}
