/*
 * Runs one LookupController pass for the given service and intent; each run uses a fresh
 * controller, so no stage state carries over between runs.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Intent;

final class LookupRunnable implements Runnable {
	final GeoLocationAutofillService service;
	final Intent intent;
	LookupRunnable(GeoLocationAutofillService service, Intent intent){
		this.service=service;
		this.intent=intent;
	}
	@Override
	public void run() {
		new LookupController(service).run(intent);
	}
}
