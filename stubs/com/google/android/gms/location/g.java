/*
 * Stand-in for Play services' GeofencingClient (ProGuard name location.g). See k.
 */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

public class g {

    private final Context context;

    g(Context context) {
        this.context = context;
    }

    /** asGoogleApiClient */
    public GoogleApiClient c() {
        return new GoogleApiClient(context);
    }
}
