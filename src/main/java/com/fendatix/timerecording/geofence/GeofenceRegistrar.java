/*
 * Registers the stored geofences with the location client, so that events are delivered through a
 * broadcast PendingIntent to GeofenceBroadcastReceiver. Each static entry point builds a new
 * instance and calls addGeofences or removeGeofences. addGeofences always removes first, so each
 * call replaces the whole registered set. Registration is skipped when loadGeofences returns
 * nothing or the global location flag is off. register and onDatabaseExchange check the permission
 * first, resetAll checks both the enabled state and the permission, and onUiChanges checks
 * neither.
 */
package com.fendatix.timerecording.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.NotificationHelper;
import com.fendatix.timerecording.permission.PermissionChecker;
import com.fendatix.timerecording.util.DimenUtil;
import com.google.android.gms.common.internal.az;
import com.google.android.gms.location.GeofencingRequest;

import java.util.ArrayList;

public final class GeofenceRegistrar {
    final Context context;
    private final com.google.android.gms.location.g client;

    // ----------------------------------------------------------------------------------
    // app start
    // ----------------------------------------------------------------------------------
    public static void register(Context context) {
        // Without the permission, no fences are added. Instead, notification 1 is shown, and
        // tapping it opens Main.
        if (GeofenceHelper.isEnabled(context)) {
            GeofenceLog.logInfo(context, "app init");
            if (PermissionChecker.hasPermission(context)) {
                GeofenceRegistrar instance = new GeofenceRegistrar(context);
                instance.addGeofences();
            } else {
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, Main.class), PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationHelper.showNotification(
                        context,
                        1,
                        pendingIntent,
                        DimenUtil.localize("Geofence: missing permission", "Geofence: fehlende Berechtigung")
                        );
            }
        }
    }

    // ----------------------------------------------------------------------------------
    // data change entry points
    // ----------------------------------------------------------------------------------
    public static void resetAll(Context context) {
        // Removes the registration, then cancels the notifications of each entry loaded with
        // argument 2, the same set that addGeofences registers.
        if (GeofenceHelper.isEnabled(context) && PermissionChecker.hasPermission(context)) {
            GeofenceRegistrar instance = new GeofenceRegistrar(context);
            instance.removeGeofences();
            ArrayList<GeofenceEntry> allGeofences = GeofenceHelper.loadGeofences(context, 2);
            for (GeofenceEntry g : allGeofences) {
                GeofenceNotifier.cancelForEntry(context, g);
            }
        }
    }

    public static void onDatabaseExchange(Context context) {
        // Skips the isEnabled check that register makes. addGeofences still checks the location
        // flag before registering.
        if (PermissionChecker.hasPermission(context)) {
            GeofenceLog.logDebug(context, "afterDatabaseExchange");
            GeofenceRegistrar instance = new GeofenceRegistrar(context);
            instance.addGeofences();
        }
    }

    public static void onUiChanges(Context context) {
        GeofenceLog.logDebug(context, "afterUiChanges");
        GeofenceRegistrar instance = new GeofenceRegistrar(context);
        instance.addGeofences();
    }

    // ----------------------------------------------------------------------------------
    // private data
    // ----------------------------------------------------------------------------------
    private GeofenceRegistrar(Context context) {
        this.context = context;
        this.client = com.google.android.gms.location.k.a(context);
    }

    private PendingIntent createPendingIntent() {
        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);
        // Request code 0 and FLAG_UPDATE_CURRENT make every call return the same PendingIntent, so
        // removal and registration refer to one intent.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pi;
    }

    // ----------------------------------------------------------------------------------
    // add/remove -- fence groups
    // ----------------------------------------------------------------------------------
    private void removeGeofences() {
        GeofenceLog.logDebug(context, "remove geofences");
        az.a(com.google.android.gms.location.k.c.a(client.c(), createPendingIntent()));
    }

    private void addGeofences() {
        // Removing first makes each call start from the current result of loadGeofences.
        this.removeGeofences();

        ArrayList<GeofenceEntry> activeGeofences = GeofenceHelper.loadGeofences(context, 2);
        // An empty list or a disabled location flag only logs and leaves nothing registered after
        // the removal above.
        if (activeGeofences.size()==0) {
            GeofenceLog.logDebug(context, "no active geofences to bind");
        } else if (!GeofenceFlags.isLocationEnabled(context)) {
            GeofenceLog.logDebug(context, "userIgnoreAll");
        } else {
            ArrayList<com.google.android.gms.location.d> list = new ArrayList<>();
            for (GeofenceEntry g : activeGeofences) {
                GeofenceLog.logDebug(context, "build geofence", g.id);
                // The request id is "Geofence." + id, for example "Geofence.3". TransitionWork
                // strips this prefix to reload the entry, so the two must agree.
                String id = "Geofence."+Integer.toString(g.id);
                // Each fence uses the entry's latitude, longitude and radius. The remaining
                // builder calls are the same for every fence.
                com.google.android.gms.location.d f = new com.google.android.gms.location.e()
                        .a(id)
                        .a(g.latitude, g.longitude, g.radius)
                        .b()
                        .a()
                        .c()
                        .d()
                        .e();
                list.add(f);
            }
            // The result is not awaited. The listeners only log success or report the failure.
            BindFailureListener failureListener = new BindFailureListener(this);
            BindSuccessListener successListener = new BindSuccessListener(this);
            com.google.android.gms.location.i builder = new com.google.android.gms.location.i();
            builder.a();
            builder.a(list);
            GeofencingRequest geofencingRequest = builder.b();
            az.a(com.google.android.gms.location.k.c.a(client.c(), geofencingRequest, createPendingIntent()))
                .a(failureListener)
                .a(successListener);
        }
    }

}
