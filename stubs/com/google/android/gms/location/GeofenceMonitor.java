/*
 * Part of the Play services location stand-in (see k): watches the registered geofences on the
 * platform LocationManager's updates (the passive provider gets every fix) and sends each
 * transition to the PendingIntent the fence was added with: enter (1), exit (2), and dwell (4)
 * once per stay after the loitering delay, as the real geofencing service does.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class GeofenceMonitor implements LocationListener {

    private static GeofenceMonitor instance;

    private final Context context;
    private final LocationManager manager;
    private final List<Watch> watches = new ArrayList<>();
    private boolean listening;

    private static final class Watch {
        final d fence;
        final PendingIntent target;
        final long addedAt;
        final int initialTrigger;
        Boolean inside;
        long enteredAt;
        boolean dwellSent;

        Watch(d fence, PendingIntent target, int initialTrigger) {
            this.fence = fence;
            this.target = target;
            this.initialTrigger = initialTrigger;
            this.addedAt = SystemClock.elapsedRealtime();
        }
    }

    private GeofenceMonitor(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    static synchronized GeofenceMonitor get(Context context) {
        if (instance == null || instance.context != context) {
            instance = new GeofenceMonitor(context);
        }
        return instance;
    }

    synchronized void add(GeofencingRequest request, PendingIntent target) {
        Location last = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        for (d fence : request.fences) {
            removeFence(fence.requestId);
            Watch watch = new Watch(fence, target, request.initialTrigger);
            watches.add(watch);
            if (last != null) {
                watch.inside = isInside(fence, last);
                watch.enteredAt = watch.addedAt;
                if (watch.inside && (watch.initialTrigger & d.ENTER) != 0 && (fence.transitionTypes & d.ENTER) != 0) {
                    send(watch, d.ENTER);
                }
            }
        }
        if (!watches.isEmpty() && !listening) {
            long minTime = Long.MAX_VALUE;
            for (Watch watch : watches) {
                minTime = Math.min(minTime, watch.fence.responsivenessMillis);
            }
            manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, minTime, 0f, this, Looper.getMainLooper());
            listening = true;
        }
    }

    synchronized void remove(PendingIntent target) {
        for (Iterator<Watch> it = watches.iterator(); it.hasNext(); ) {
            if (it.next().target.equals(target)) {
                it.remove();
            }
        }
        stopWhenIdle();
    }

    private void removeFence(String requestId) {
        for (Iterator<Watch> it = watches.iterator(); it.hasNext(); ) {
            if (it.next().fence.requestId.equals(requestId)) {
                it.remove();
            }
        }
    }

    private void stopWhenIdle() {
        if (watches.isEmpty() && listening) {
            manager.removeUpdates(this);
            listening = false;
        }
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        long now = SystemClock.elapsedRealtime();
        for (Watch watch : new ArrayList<>(watches)) {
            d fence = watch.fence;
            // Expiry is counted from when the fence was added here, and an expired fence is
            // dropped only when a fix arrives. The real geofencing service instead removes a
            // geofence once its expiration duration passes, without waiting for a location update.
            if (fence.expirationMillis >= 0 && now - watch.addedAt > fence.expirationMillis) {
                watches.remove(watch);
                continue;
            }
            boolean inside = isInside(fence, location);
            boolean wasInside = watch.inside != null && watch.inside;
            if (inside && !wasInside) {
                watch.enteredAt = now;
                watch.dwellSent = false;
                // A first fix only counts as an enter under the initial trigger.
                boolean counts = watch.inside != null || (watch.initialTrigger & d.ENTER) != 0;
                if (counts && (fence.transitionTypes & d.ENTER) != 0) {
                    send(watch, d.ENTER);
                }
            } else if (!inside && wasInside && (fence.transitionTypes & d.EXIT) != 0) {
                send(watch, d.EXIT);
            }
            watch.inside = inside;
            if (inside && !watch.dwellSent && (fence.transitionTypes & d.DWELL) != 0
                    && now - watch.enteredAt >= fence.loiteringDelayMillis) {
                watch.dwellSent = true;
                send(watch, d.DWELL);
            }
        }
        stopWhenIdle();
    }

    private static boolean isInside(d fence, Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(fence.latitude, fence.longitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= fence.radius;
    }

    private void send(Watch watch, int transition) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(watch.fence.requestId);
        Intent fillIn = new Intent();
        fillIn.putExtra(h.EXTRA_TRANSITION, transition);
        fillIn.putStringArrayListExtra(h.EXTRA_GEOFENCE_IDS, ids);
        try {
            watch.target.send(context, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            watches.remove(watch);
        }
    }
}
