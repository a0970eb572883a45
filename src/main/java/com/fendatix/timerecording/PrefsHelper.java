/*
 * Reads and writes local sync settings, a restore timestamp and free-form strings in one private
 * SharedPreferences file, opened lazily and kept in a static field. Sync settings move both ways
 * between this file's integer keys and the app's temporary settings. pushSyncSettings copies the
 * stored values into the temporary settings, and storeSyncSettings writes them back. The device
 * mode is also cached in memory after its first read and refreshed only by storeSyncSettings.
 */
package com.fendatix.timerecording;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

/*
all APIs use the cached SharedPreferences instance
*/
public final class PrefsHelper {

    /**
     * The first Context passed to getPrefs opens the file; later calls reuse it whatever context
     * they pass.
     */
    private static SharedPreferences prefs;
    /**
     * Null until first read; removeKey or a direct edit of the device mode key leaves this cached
     * value unchanged.
     */
    private static Integer deviceMode;

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("localprefs", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static SharedPreferences.Editor edit2(Context context) {
        return getPrefs(context).edit();
    }

    /** get sync values */
    public static int getDeviceMode(Context context) {
        if (deviceMode==null) {
            // A missing key reads as mode 0.
            deviceMode = getPrefs(context).getInt("MDSYNC_DEVICE_MODE", 0);
        }
        return deviceMode;
    }

    public static boolean isDownloadOnStart(Context context) {
        // Flags are stored as ints, and only exactly 1 counts as true, so 0, a missing key or any
        // other value gives false.
        return getPrefs(context).getInt("MDSYNC_DOWNLOAD_ON_START", 0) == 1;
    }

    public static boolean isUploadAuto(Context context) {
        return getPrefs(context).getInt("MDSYNC_UPLOAD_AUTO", 0) == 1;
    }

    public static boolean isBlockingDownload(Context context) {
        // Unlike the other flags, a missing blocking-download key defaults to 1, so it reads as on
        // until a value is stored.
        return getPrefs(context).getInt("MDSYNC_BLOCKING_DL", 1) == 1;
    }

    /** get and store new MD sync settings */
    public static void pushSyncSettings(Context context) {
        // Device mode comes from the in-memory cache when it has already been read, not fresh from
        // the file.
        new PrefsWriter()
                .putInt(AppSettings.tempMdSyncMode, getDeviceMode(context))
                .putBoolean(AppSettings.tempMdSyncDownloadOnStart, isDownloadOnStart(context))
                .putBoolean(AppSettings.tempMdSyncUploadAuto, isUploadAuto(context))
                .putBoolean(AppSettings.tempMdSyncBlockingDL, isBlockingDownload(context))
                .save();
    }
    public static void storeSyncSettings(Context context) {
        // The temporary settings' int values are written as they are, and the flag getters later
        // read only 1 as true.
        PrefsHelper.edit2(context)
                .putInt("MDSYNC_DEVICE_MODE", AppSettings.tempMdSyncMode.getValue())
                .putInt("MDSYNC_DOWNLOAD_ON_START", AppSettings.tempMdSyncDownloadOnStart.getValue())
                .putInt("MDSYNC_UPLOAD_AUTO", AppSettings.tempMdSyncUploadAuto.getValue())
                .putInt("MDSYNC_BLOCKING_DL", AppSettings.tempMdSyncBlockingDL.getValue())
                .apply();
        // update local cache
        deviceMode = AppSettings.tempMdSyncMode.getValue();
    }

    /** timestamp sync */
    public static long getSyncTimestamp(Context context) {
        // Returns 0 when no sync timestamp was ever stored.
        return getPrefs(context).getLong("MDSYNC_TSTAMP", 0);
    }

    public static void setSyncTimestamp(Context context, long in) {
        edit2(context).putLong("MDSYNC_TSTAMP", in).apply();
    }

    /** time when restore finished */
    public static void markRestoreTimestamp(Context context) {
        edit2(context).putLong("ANDROID_RESTORE_TSTAMP", System.currentTimeMillis()).apply();
    }

    public static boolean isRecentlyRestored(Context context) {
        // Example: with now at 100000, a ts of 80000 lies in (70000, 100000] and gives true. A ts
        // of 60000, a ts ahead of now, or a missing key (0) gives false.
        long ts = getPrefs(context).getLong("ANDROID_RESTORE_TSTAMP", 0);
        long now = System.currentTimeMillis();
        // restored within the last 30 seconds and not in the future
        return ts > (now - 30*1000) && ts<=now;
    }

    /** get an arbitrary string */
    public static String getString2(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }
    
    /** put an arbitrary string */
    public static void putString2(Context context, String key, String value) {
        edit2(context).putString(key, value).apply();
    }

    public static void putStringIfChanged(Context context, String key, String value) {
        SharedPreferences cachedPrefs = PrefsHelper.getPrefs(context);
        // A null value is never written, and an unchanged value causes no write; an absent key
        // compares against null, so any non-null value is stored.
        if (value!=null && !value.equals(cachedPrefs.getString(key, null))) {
            cachedPrefs.edit().putString(key,value).apply();
        }
    }

    /** remove an arbitrary key and return boolean if existed before */
    public static boolean removeKey(Context context, String key) {
        SharedPreferences cachedPrefs = getPrefs(context);
        // When the key is absent, nothing is edited and false is returned.
        if (cachedPrefs.contains(key)) {
            cachedPrefs.edit().remove(key).apply();
            return true;
        }
        return false;
    }

}
