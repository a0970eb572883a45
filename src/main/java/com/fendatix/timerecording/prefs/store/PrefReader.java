package com.fendatix.timerecording.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's settings file. load must run first (AppInitializer.initOnce calls it at start).
 */
public final class PrefReader {

    /**
     * util.DebugLog and geofence.GeofenceFlags open this file by name as well.
     */
    public static final String FILE_NAME = "fendatix.timerecording";

    private static SharedPreferences prefs;

    public static void load(Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return prefs;
    }

    public static boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * A missing key reads as 0.
     */
    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * Reads field index of a "|"-separated value, as PrefsEntryBuilder writes it. A missing key,
     * field or number reads as 0.
     */
    public static int getIntAt(String key, int index) {
        String[] fields = getString(key, "").split("\\|", -1);
        if (index >= fields.length) {
            return 0;
        }
        try {
            return Integer.parseInt(fields[index].trim());
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

}
