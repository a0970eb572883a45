package com.fendatix.timerecording.prefs.store;

import android.content.SharedPreferences;

import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.core.AlarmType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes the settings file that PrefReader reads. The static calls apply at once; an instance
 * collects several setting values and writes them in one save.
 */
public final class PrefsWriter {

    private final SharedPreferences.Editor editor = edit();
    private final ArrayList<AlarmType> pending = new ArrayList<AlarmType>();

    /**
     * Each call returns a new editor; the caller must apply it.
     */
    public static SharedPreferences.Editor edit() {
        return PrefReader.getPreferences().edit();
    }

    public static void putInt(String key, int value) {
        edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        edit().remove(key).apply();
    }

    public static void removeAll(String[] keys) {
        SharedPreferences.Editor e = edit();
        for (String key : keys) {
            e.remove(key);
        }
        e.apply();
    }

    /**
     * With remove set the key is removed instead, so readers get their default again.
     */
    public static void write(String key, int value, boolean remove) {
        if (remove) {
            remove(key);
        } else {
            putInt(key, value);
        }
    }

    public static void write(String key, String value, boolean remove) {
        if (remove) {
            remove(key);
        } else {
            putString(key, value);
        }
    }

    /**
     * Flips the value between 1 and 0; a missing key counts as defValue.
     */
    public static void toggleInt(String key, int defValue) {
        putInt(key, PrefReader.getInt(key, defValue) == 1 ? 0 : 1);
    }

    /**
     * Removes the stored value, so the setting has its default again.
     */
    public static void reset(AlarmType type) {
        remove(type.key);
        type.load();
    }

    public static void putValue(AlarmType type, int value) {
        putInt(type.key, value);
        type.load();
    }

    public static void putValue(AlarmType type, String value) {
        if (type.isText()) {
            putString(type.key, value);
        } else {
            putInt(type.key, Integer.parseInt(value.trim()));
        }
        type.load();
    }

    /**
     * Writes every changed value of a map from setting to PrefValue, as PrefFormHandler collects
     * them. Saved values are not reset here: callers still ask isChanged afterwards.
     */
    public static void saveAll(HashMap values) {
        SharedPreferences.Editor e = edit();
        for (Map.Entry entry : (Iterable<Map.Entry>) values.entrySet()) {
            AlarmType type = (AlarmType) entry.getKey();
            PrefValue value = (PrefValue) entry.getValue();
            if (value.isChanged()) {
                if (type.isText()) {
                    e.putString(type.key, value.getValue());
                } else {
                    e.putInt(type.key, value.getIntValue());
                }
            }
        }
        e.apply();
        for (Object type : values.keySet()) {
            ((AlarmType) type).load();
        }
    }

    public PrefsWriter putInt(AlarmType type, int value) {
        editor.putInt(type.key, value);
        pending.add(type);
        return this;
    }

    /**
     * Stored as 1 or 0.
     */
    public PrefsWriter putBoolean(AlarmType type, boolean value) {
        return putInt(type, value ? 1 : 0);
    }

    public void save() {
        editor.apply();
        for (AlarmType type : pending) {
            type.load();
        }
    }

}
