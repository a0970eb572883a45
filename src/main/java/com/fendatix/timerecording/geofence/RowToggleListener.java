/*
 * Click handler shared by every row header. It flips the visibility of the tagged row's details
 * panel, then rebuilds the header summary, which depends on the new visibility.
 */
package com.fendatix.timerecording.geofence;

import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class RowToggleListener extends ClickListenerBase {
    final GeofenceDialog dialog;

    RowToggleListener(GeofenceDialog dialog, ClickTarget clickTarget) {
        super(clickTarget);
        this.dialog = dialog;
    }

    @Override
    public void handleClick(View v) {
        // Relies on each header carrying its GeoPoint as the view tag, as set in
        // GeofenceDialog.onCreate.
        GeoPoint source = (GeoPoint) v.getTag();
        View detailsLayout = source.detailLayout;
        boolean isDetailsVisible = detailsLayout.getVisibility() == View.VISIBLE;
        GeofenceDialog.setViewVisible(detailsLayout, !isDetailsVisible);
        GeofenceDialog.updateRowSummary(v, detailsLayout, source);
    }

}
