/*
 * Handles the Active checkbox of a geofence row. When the box is ticked, it shows the header of
 * the entry whose id is one higher and ticks the global enabled box. When the box is cleared,
 * nothing happens.
 */
package com.fendatix.timerecording.geofence;

import android.widget.CompoundButton;

final class ActiveCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GeofenceDialog dialog;

    ActiveCheckListener(GeofenceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            GeoPoint sourcePoint = (GeoPoint) buttonView.getTag();
            GeoPoint nextPoint = null;
            for (GeoPoint point : dialog.points) {
                // Looks for the id one above the source row. For example, ticking entry 2 shows
                // entry 3's header. If no entry has that id, no header is shown.
                if (point.entry.id == sourcePoint.entry.id + 1) {
                    nextPoint = point;
                    break;
                }
            }
            if (nextPoint != null) {
                GeofenceDialog.setViewVisible(nextPoint.headerView, true); // show expander
            }
            dialog.enabledBox.setChecked(true); // active = global enabled
        }
    }
}
