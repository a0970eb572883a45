package com.fendatix.timerecording.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.fendatix.timerecording.PublicServices;
import com.fendatix.timerecording.WidgetShortcutActivity;

/**
 * A widget button with two actions: a single tap punches, a second tap within 400 ms opens the
 * shortcut popup instead. The single tap waits those 400 ms before it acts.
 */
public final class WidgetMixedModeClickReceiver extends BroadcastReceiver {

	private static final long DOUBLE_TAP_MILLIS = 400;

	@Override
	public void onReceive(Context context, Intent intent) {
		Context appContext = context.getApplicationContext();
		long now = SystemClock.uptimeMillis();
		if (ClickDebounce.isRapidRepeat(now)) {
			Intent popup = new Intent(appContext, WidgetShortcutActivity.class);
			popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(popup);
		} else {
			new Handler(Looper.getMainLooper()).postDelayed(new MixedModeClickRunnable(this, now, appContext), DOUBLE_TAP_MILLIS);
		}
	}

	static void performSingleClick(Context context) {
		Intent punch = new Intent(context, PublicServices.class);
		punch.setAction("com.fendatix.timerecording.PUNCH");
		punch.setPackage(context.getPackageName());
		context.sendBroadcast(punch);
	}
}
