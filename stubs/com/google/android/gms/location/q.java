/*
 * Stand-in for Play services' SettingsClient (ProGuard name location.q). See k.
 */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

public class q {

    private final Context context;

    q(Context context) {
        this.context = context;
    }

    /** asGoogleApiClient */
    public GoogleApiClient c() {
        return new GoogleApiClient(context);
    }
}
