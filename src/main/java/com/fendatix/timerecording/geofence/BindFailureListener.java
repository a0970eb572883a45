/*
 * Listener passed to the registration result in GeofenceRegistrar.addGeofences. Its a(Exception)
 * logs the exception as ".bind error" and reports it through ErrorReporter with error message
 * "01".
 */
package com.fendatix.timerecording.geofence;

import com.fendatix.timerecording.changelog.ErrorReporter;

final class BindFailureListener implements com.google.android.gms.c.c {
    final GeofenceRegistrar registrar;

    BindFailureListener(GeofenceRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void a(Exception e) {
        GeofenceLog.logInfo(registrar.context, ".bind error", e);
        ErrorReporter.showWithCode(registrar.context, e,
                GeofenceErrors.getErrorMessage("01"), -1
        );
    }

}
