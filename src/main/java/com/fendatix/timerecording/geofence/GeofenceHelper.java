/*
 * Loads geofence entries from the fixed slots 1 to 15 and caches, in a static array, the ids of
 * active entries that have a location. getActiveIds fills that cache lazily on first use, and each
 * loadGeofences call replaces it.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;

import com.fendatix.common.util.CollectionUtils;

import java.util.ArrayList;

public final class GeofenceHelper {

    private static int[] cachedIds = null;
    private static final int[] emptyIds = {};

	public static boolean isEnabled(Context context) {
		if (!GeofenceFlags.isGeofenceEnabled(context)) return false;
		if (!GeofenceFlags.isLocationEnabled(context)) return false;
	    return true;
    }

    /**
     * aggregate 1 returns all 15 entries, and any other value returns only active entries with a
     * location. The cached ids cover only the latter, whatever aggregate is.
     */
    public static ArrayList loadGeofences(Context context, int aggregate) {
        ArrayList gfTemps = new ArrayList();
        ArrayList<Integer> geoIds = new ArrayList<Integer>();
		for (int i=1; i<=15; i++) {
			GeofenceEntry g = GeofenceEntry.load(context, i);
			final boolean enabled = g.isActiveWithLocation();
			if (aggregate==1 || enabled) {
				gfTemps.add(g);
			}
			if (enabled) {
		        geoIds.add(g.id);
			}
		}
		cachedIds = CollectionUtils.toIntArray(geoIds);
   		return gfTemps;
    }

    public static int[] getActiveIds(Context context) {
    	// With location disabled by flag 2, the shared empty array is returned and the cache is
    	// left untouched.
    	if (!GeofenceFlags.isLocationEnabled(context)) {
    		return emptyIds;
    	}
    	if (cachedIds==null) {
    		// note: this method call initializes "cachedIds"
    		GeofenceHelper.loadGeofences(context, 2);
    	}
    	return cachedIds;
    }

}
