/*
 * Receives the broadcast result of an import request. When result extras are present, it forwards
 * them to the stored handler with code 0, so parsing and any dialog run on that handler's thread.
 */
package com.fendatix.reportscheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.fendatix.timerecording.util.MessageUtil;

final class ImportResultReceiver extends BroadcastReceiver {

	final ExportRequest owner;
	final Handler handler;

	ImportResultReceiver(ExportRequest owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public final void onReceive(Context context, Intent reportStatsIntent) {
		Bundle resultExtras = getResultExtras(true);

		if (resultExtras != null) {
			MessageUtil.send(handler, 0, resultExtras);
		}		
	}

}
