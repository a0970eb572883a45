/*
 * Stand-in for Play services' ResolvableApiException (ProGuard name common.api.ab), which no
 * registry serves. The location stand-in raises it when location is off; a(activity) opens the
 * system location settings, as the real resolution does.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ab extends Exception {

    private final PendingIntent resolution;

    public ab(String message, PendingIntent resolution) {
        super(message);
        this.resolution = resolution;
    }

    /** startResolutionForResult */
    public void a(Activity activity) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(resolution.getIntentSender(), 0, null, 0, 0, 0);
    }
}
