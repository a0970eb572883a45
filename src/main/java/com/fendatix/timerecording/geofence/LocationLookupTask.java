/*
 * Background task created by GeofenceDialog.startLocationLookup. Its onReady stores the dialog in
 * the static instanceRef and the row in pendingPoint, then opens the picker popup for that row.
 * This lets GeofenceDialog.onLocationPicked route the picked coordinates back to the row.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.permission.BackgroundTask;

import java.lang.ref.SoftReference;

final class LocationLookupTask extends BackgroundTask {
    final GeofenceDialog dialog, owner;
    final GeoPoint point;
    final View view;

    LocationLookupTask(GeofenceDialog dialog, Context context, GeofenceDialog owner, GeoPoint point, View view) {
        super(context, 749);
        this.dialog = dialog;
        this.owner = owner;
        this.point = point;
        this.view = view;
    }

    @Override
    public void onReady() {
        GeofenceDialog.instanceRef = new SoftReference<GeofenceDialog>(owner);
        dialog.pendingPoint = point;
        // The controller needs the host's activity and is created once per dialog.
        if (dialog.pickerController==null) {
            dialog.pickerController = new LocationPickerController(dialog.host.getActivity());
        }
        dialog.pickerController.showPopupMenu(point, view);
    }

}
