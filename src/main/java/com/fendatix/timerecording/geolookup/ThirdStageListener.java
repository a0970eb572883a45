/*
 * Handles the last lookup stage, a stage-1 retry after stage 2 found no position. When there are
 * addresses, it saves the text and stops the service. Otherwise it reports the failure, because no
 * stage follows.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Context;
import android.content.Intent;

import com.fendatix.timerecording.AppInitializer;
import com.fendatix.timerecording.db.Label;

import java.util.ArrayList;

final class ThirdStageListener implements GeoResultListener {
	private final LookupController controller;
	ThirdStageListener(LookupController controller){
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
			controller.deliverResult(result);
		}
	}
}
