/*
 * Holds the working state of one geofence row in GeofenceDialog: the loaded GeofenceEntry, the
 * widgets built for it, and a separate copy of its coordinates. The widget fields are public and
 * stay null until GeofenceDialog.onCreate assigns them. statusView must therefore be set before
 * setLocation or updateStatus is called.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.timerecording.prefs.PrefValue;

public final class GeoPoint {

    public final GeofenceEntry entry;
    public final Context context;

    // active state
    public CheckBox activeBox;

    // location data
    public Double latitude;
    public Double longitude;

    // data comp
    public EditText labelEdit;
    public Spinner radiusSpinner;
    public EditText checkInEdit;
    public EditText checkOutEdit;
    public CheckBox confirmBox;
    public EditText workUnitEdit;
    public PrefValue taskValue;

    // layout comp
    public TextView headerView;
    public View detailLayout;
    public TextView statusView;

    public GeoPoint(Context context, GeofenceEntry entry) {
        this.context = context;
        this.entry = entry;
        // Copied from the entry, so setLocation changes only this point's coordinates and leaves
        // the entry's values as loaded.
        this.latitude = entry.latitude;
        this.longitude = entry.longitude;
    }

    /**
     * Both coordinates must be non-null. A point with only one coordinate counts as having no
     * location.
     */
    public final boolean hasLocation() {
        return latitude != null && longitude != null;
    }

    public final void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        updateStatus();
    }

    public final void updateStatus() {
        // Shows a check mark when both coordinates are present and empty text otherwise.
        statusView.setText(hasLocation() ? "\u2713" : "");
    }

    /**
     * Joins the two Double.toString results with a comma. For example, 48.1 and 11.5 give "48.1,
     * 11.5".
     */
    public static String formatCoordinates(double latitude, double longitude) {
        return Double.toString(latitude) + ", " + Double.toString(longitude);
    }

}
