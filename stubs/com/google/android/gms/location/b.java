/*
 * Stand-in for Play services' FusedLocationProviderClient (ProGuard name location.b). See k.
 * Locations come from the platform LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.c.f;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class b {

    private final LocationManager manager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<j, LocationListener> listeners = new HashMap<>();

    b(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** getLastLocation: the newest last-known location of all providers, or null. */
    public f e() {
        f task = new f();
        try {
            Location best = null;
            // Reads every provider, enabled or not, and keeps the fix with the newest
            // elapsed-realtime stamp, whereas Play services gives the fused provider's last
            // location.
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getElapsedRealtimeNanos() > best.getElapsedRealtimeNanos())) {
                    best = location;
                }
            }
            // The task is already complete when returned, unlike Play services, whose
            // getLastLocation task completes later.
            task.setResult(best);
        } catch (RuntimeException e) {
            task.setException(e);
        }
        return task;
    }

    /** requestLocationUpdates: results go to the callback on the main thread. */
    public void a(final LocationRequest request, final j callback) {
        a(callback);
        final LocationListener listener = new LocationListener() {
            int delivered;

            @Override
            public void onLocationChanged(Location location) {
                delivered++;
                if (delivered >= request.numUpdates) {
                    a(callback);
                }
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        };
        listeners.put(callback, listener);
        manager.requestLocationUpdates(request.provider(manager), request.minTimeMillis(),
                request.smallestDisplacementMeters, listener, Looper.getMainLooper());
        if (request.expirationMillis != Long.MAX_VALUE) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listeners.get(callback) == listener) {
                        a(callback);
                    }
                }
            }, request.expirationMillis);
        }
    }

    /** removeLocationUpdates */
    public void a(j callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            manager.removeUpdates(listener);
        }
    }
}
