/*
 * Supplies an AppInitReceiverA whose onReceive ignores the context and intent and does nothing.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;
import android.content.Intent;

import com.fendatix.timerecording.AppInitReceiverA;

final class NoopAppInitReceiver extends AppInitReceiverA {

	@Override
	public void onReceive(Context ctx, Intent intent) {
		// NOOP
	}

}
