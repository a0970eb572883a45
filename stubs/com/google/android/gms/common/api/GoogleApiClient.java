/*
 * Stand-in for Play services' GoogleApiClient, which no registry serves: here only the context
 * the location stand-in works in. See com.google.android.gms.location.k.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public final class GoogleApiClient {

    public final Context context;

    public GoogleApiClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
