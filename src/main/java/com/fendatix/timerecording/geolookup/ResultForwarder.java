/*
 * Stores each lookup result on the dialog before posting it as message 0 to the handler, so
 * LookupHandler finds the result already in place.
 */
package com.fendatix.timerecording.geolookup;

import android.os.Handler;

import com.fendatix.timerecording.util.MessageUtil;

final class ResultForwarder implements GeoResultListener {
	private final AutofillDialog owner;
	private final Handler handler;
	ResultForwarder(AutofillDialog owner,Handler handler) {
		this.owner = owner;
		this.handler=handler;
	}

	@Override
	public void onResult(GeoResult result) {
		owner.result = result;
		MessageUtil.send(handler, 0, result);
	}		
}
