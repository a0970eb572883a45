package com.fendatix.timerecording.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendatix.common.util.PackageUtils;

/**
 * The timed widget refresh (see WidgetUpdater.createUpdateIntent): draws the widgets again on a
 * background thread.
 */
public final class WidgetUpdateBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PackageUtils.startThread(new Thread(new WidgetUpdateRunnable(this, context.getApplicationContext())));
	}
}
