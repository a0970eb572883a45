package com.fendatix.timerecording.widget;

import android.content.Context;

final class WidgetRefreshRunnable implements Runnable {

	final Context context;

	WidgetRefreshRunnable(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		// Serves as the body of the thread started in WidgetUpdater.startUpdateThread.
		WidgetRefresher.refreshAll(context);
	}

}
