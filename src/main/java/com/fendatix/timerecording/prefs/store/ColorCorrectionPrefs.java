package com.fendatix.timerecording.prefs.store;

import android.view.MenuItem;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Numbered slots packed into one text, "," between them: "1,07:00,20:00" holds slot 0 to 2.
 * open reads the text of a setting and save writes it back; parse and split work on any text.
 * Slots past the end read as empty, and writing one fills the gap with empty slots.
 */
public final class ColorCorrectionPrefs {

    private static final String SEPARATOR = ",";

    private final String key;
    private final String separator;
    private final ArrayList<String> slots = new ArrayList<String>();

    private ColorCorrectionPrefs(String key, String value, String separator) {
        this.key = key;
        this.separator = separator;
        if (value != null && value.length() > 0) {
            for (String s : value.split(Pattern.quote(separator), -1)) {
                slots.add(s);
            }
        }
    }

    public static ColorCorrectionPrefs open(String key) {
        return open(key, "");
    }

    public static ColorCorrectionPrefs open(String key, String defValue) {
        return new ColorCorrectionPrefs(key, PrefReader.getString(key, defValue), SEPARATOR);
    }

    /**
     * Slots of a text stored elsewhere; null gives no slots. serialize gives the text back.
     */
    public static ColorCorrectionPrefs parse(String value) {
        return new ColorCorrectionPrefs(null, value, SEPARATOR);
    }

    public static ColorCorrectionPrefs split(String value, String separator) {
        return new ColorCorrectionPrefs(null, value, separator);
    }

    public int size() {
        return slots.size();
    }

    public String getString(int index) {
        return getString(index, "");
    }

    /**
     * An empty or missing slot gives defValue.
     */
    public String getString(int index, String defValue) {
        String s = index < slots.size() ? slots.get(index) : "";
        return s.length() > 0 ? s : defValue;
    }

    public int getInt(int index) {
        return getInt(index, 0);
    }

    /**
     * An empty, missing or non-numeric slot gives defValue.
     */
    public int getInt(int index, int defValue) {
        try {
            return Integer.parseInt(getString(index, "").trim());
        }
        catch (NumberFormatException e) {
            return defValue;
        }
    }

    public ColorCorrectionPrefs putString(int index, String value) {
        while (slots.size() <= index) {
            slots.add("");
        }
        slots.set(index, value != null ? value : "");
        return this;
    }

    public ColorCorrectionPrefs putInt(int index, int value) {
        return putString(index, Integer.toString(value));
    }

    /**
     * Stored as 1 or 0.
     */
    public ColorCorrectionPrefs putBoolean(int index, boolean value) {
        return putInt(index, value ? 1 : 0);
    }

    public ColorCorrectionPrefs putCheckBox(int index, CheckBox checkBox) {
        return putBoolean(index, checkBox.isChecked());
    }

    public String serialize() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < slots.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(slots.get(i));
        }
        return sb.toString();
    }

    /**
     * Writes the slots to the setting open read them from.
     */
    public void save() {
        PrefsWriter.putString(key, serialize());
    }

    /**
     * Stores the opposite of current in the slot, shows it as the item's check mark and saves.
     */
    public void toggle(MenuItem item, int index, boolean current) {
        putBoolean(index, !current);
        item.setChecked(!current);
        save();
    }

}
