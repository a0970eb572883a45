/*
 * Stand-in for Play services' GeofencingRequest.Builder (ProGuard name location.i). See k.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class i {

    private final List<d> fences = new ArrayList<>();
    private int initialTrigger;

    /** setInitialTrigger(INITIAL_TRIGGER_ENTER): a device already inside gets an enter. */
    public i a() {
        initialTrigger = d.ENTER;
        return this;
    }

    /** addGeofences */
    public i a(List<d> geofences) {
        fences.addAll(geofences);
        return this;
    }

    /** build */
    public GeofencingRequest b() {
        return new GeofencingRequest(new ArrayList<>(fences), initialTrigger);
    }
}
