/*
 * Plain record for one numbered geofence slot, plus a loader from preferences. load reads the key
 * "GeofenceConfig.<id>" field by field in a fixed order, so the order must match the one the
 * record was written in. A missing key yields defaults. Coordinates and minute offsets are boxed
 * so that null can stand for unset.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefEntry;

public final class GeofenceEntry {

    /**
     * GeofenceDialog uses the short list for check-in and the long list for check-out spinners.
     */
    public static final int[] RADIUS_CHOICES_SHORT = { 100, 200, 500, 1000, 2000 };
    public static final int[] RADIUS_CHOICES_LONG = { 50, 100, 200, 300, 400, 500, 800, 1000, 1500, 2000, 3000, 4000, 5000 };

    public int id;
    public boolean active;
    public String label;
    public int radius;
    public Double latitude;
    public Double longitude;
    public boolean confirmTime;
    public String workUnit;
    public int taskId;
    public Integer checkInMinutes;
    public Integer checkOutMinutes;

    public static String formatMinutes(Integer value) {
        return value!=null ? Integer.toString(value) : "";
    }

    public static String getLabel(Context context, int id) {
        return context.getString(R.string.geofenceShortLabel) + "-" + id;
    }

    public static GeofenceEntry load(Context context, int id) {
        String prefKey = "GeofenceConfig." + id;
        GeofenceEntry entity = new GeofenceEntry();
        entity.id = id;
        PrefEntry entry = new PrefEntry(prefKey);
        if (entry.exists()) {
            entity.active = entry.readBoolean();
            entity.radius = entry.readInt();
            entity.latitude = entry.readDouble();
            entity.longitude = entry.readDouble();
            entity.label = entry.readString();
            entity.confirmTime = entry.readBoolean();
            entity.taskId = entry.readInt();
            entity.checkInMinutes = entry.readInteger();
            entity.checkOutMinutes = entry.readInteger();
            entity.workUnit = entry.readString();
        } else {
            // An unsaved slot stays inactive, with no location, no offsets and task id 0, and gets
            // radius 500 and the default label. For example, id 3 gives the short label followed
            // by "-3".
            entity.radius = 500;
            entity.label = getLabel(context, id);
        }
        return entity;
    }

    public boolean isActiveWithLocation() {
        return active && latitude!=null && longitude!=null;
    }

}
