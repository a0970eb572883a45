/*
 * Handles the result of lookup stage 1, which LookupController starts first only when stored flag
 * 3 is set. When there are addresses, it runs AddressLookupAction through AppInitializer and then
 * stops the service. Otherwise it falls back to stage 2 through startFallback, so the service
 * keeps running.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Context;
import android.content.Intent;

import com.fendatix.timerecording.AppInitializer;
import com.fendatix.timerecording.db.Label;

import java.util.ArrayList;

final class FirstStageListener implements GeoResultListener{
	private final LookupController controller;
	FirstStageListener(LookupController controller) {
		this.controller=controller;
	}
	@Override
	public void onResult(GeoResult result) {
		if(result.hasAddresses()) {
			Context context = controller.service.context;
			Intent intent = controller.intent;
			ArrayList<String> names = result.addressData.names;
			AppInitializer.runSafely(
					context, new AddressLookupAction(names, result.addressData, context, intent),
					2, Label.of("GeoLocationAutofillManager"));
			controller.service.stopSelf();
		}
		else {
			controller.startFallback();
		}
	}
}
