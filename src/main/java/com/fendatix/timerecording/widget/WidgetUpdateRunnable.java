/*
 * When run, refreshes every widget through WidgetRefresher.refreshAll, using the context captured
 * at construction.
 */
package com.fendatix.timerecording.widget;

import android.content.Context;

final class WidgetUpdateRunnable implements Runnable {

	final WidgetUpdateBroadcastReceiver receiver;
	/**
	 * Held until run, so the refresh uses the context passed to the constructor.
	 */
	final Context context;

	WidgetUpdateRunnable(WidgetUpdateBroadcastReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public final void run() {
		WidgetRefresher.refreshAll(context);
	}

}
