/*
 * Callback given to GeofenceSettingsPanel by GeofenceMenu. Whatever values arrive, it only
 * refreshes the dialog's homescreen checkbox text.
 */
package com.fendatix.timerecording.geofence;

import com.fendatix.timerecording.util.VarargsCallback;

final class ReloadCallback implements VarargsCallback {
    final GeofenceMenu menu;

    ReloadCallback(GeofenceMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onValues(Object... values) {
        menu.dialog.updateHomescreenText();
    }

}
