/*
 * When run, runs the single-click action of WidgetMixedModeClickReceiver, but only if
 * ClickDebounce still holds the exact timestamp this runnable was built with.
 */
package com.fendatix.timerecording.widget;

import android.content.Context;

// performs the click action unless another click was registered after clickTime
final class MixedModeClickRunnable implements Runnable {

	final WidgetMixedModeClickReceiver receiver;
	final long clickTime;
	final Context context;

	MixedModeClickRunnable(WidgetMixedModeClickReceiver receiver, long clickTime, Context context) {
		this.receiver = receiver;
		this.clickTime = clickTime;
		this.context = context;
	}

	@Override
	public final void run() {
		// Success clears the stored time, so a second run does nothing; a later click, or a rapid
		// repeat that resets the time to 0, cancels this one.
		if (ClickDebounce.consumePendingClick(clickTime)) {
			WidgetMixedModeClickReceiver.performSingleClick(context);
		}
	}
}
