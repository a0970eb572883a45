/*
 * Stand-in for Play services' GeofencingRequest: the fences to watch and the initial trigger.
 * See k.
 */
package com.google.android.gms.location;

import java.util.List;

public final class GeofencingRequest {

    final List<d> fences;
    final int initialTrigger;

    GeofencingRequest(List<d> fences, int initialTrigger) {
        this.fences = fences;
        this.initialTrigger = initialTrigger;
    }
}
