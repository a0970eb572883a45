/*
 * Second listener on the same registration result in GeofenceRegistrar.addGeofences. It only logs
 * ".bind successful" and ignores the object it receives.
 */
package com.fendatix.timerecording.geofence;

final class BindSuccessListener implements com.google.android.gms.c.d {
    final GeofenceRegistrar registrar;

    BindSuccessListener(GeofenceRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void a(Object o) {
        GeofenceLog.logInfo(registrar.context, ".bind successful");
    }

}
