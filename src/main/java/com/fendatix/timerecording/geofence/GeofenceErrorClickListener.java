/*
 * Click handler shared by the error dialog's two retry buttons. It starts an immediate retry or a
 * one-hour alarm retry, then always dismisses the dialog and finishes its activity.
 */
package com.fendatix.timerecording.geofence;

import android.view.View;
import android.widget.Button;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class GeofenceErrorClickListener extends ClickListenerBase {

	final GeofenceErrorDialog dialog;
	final Button retryNowButton, retryLaterButton;
	GeofenceErrorClickListener(GeofenceErrorDialog dialog, Button b_retry, Button b_retry_later) {
		this.dialog = dialog;
		retryNowButton = b_retry;
		retryLaterButton = b_retry_later;
	}

	@Override
	public final void handleClick(View v) {
		// Buttons are matched by object identity; any other view only dismisses and finishes.
		if (v == retryNowButton) {
			GeofenceErrors.scheduleRetry(dialog.context);
		}
		if (v == retryLaterButton) {
			GeofenceErrors.scheduleRetryAlarm(dialog.context, false);
		}
		dialog.dismiss();
		dialog.activity.finish();
	}
}
