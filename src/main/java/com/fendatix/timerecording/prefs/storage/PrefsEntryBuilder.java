package com.fendatix.timerecording.prefs.storage;

import android.widget.TextView;

import com.fendatix.timerecording.prefs.store.PrefsWriter;

/**
 * Builds one setting from several fields, "|" between them, in the order they are appended.
 * PrefEntry reads them back in the same order, PrefReader.getIntAt one by position.
 */
public final class PrefsEntryBuilder {

    private final StringBuilder value = new StringBuilder();
    private boolean first = true;

    private void add(String field) {
        if (!first) {
            value.append('|');
        }
        value.append(field);
        first = false;
    }

    /**
     * Stored as 1 or 0.
     */
    public void append(boolean field) {
        add(field ? "1" : "0");
    }

    /**
     * A number; null is stored as an empty field.
     */
    public void append(Object field) {
        add(field != null ? field.toString() : "");
    }

    public void append(TextView field) {
        appendText(field.getText().toString().trim());
    }

    /**
     * A "|" in the text becomes a space, so it cannot split the field.
     */
    public void appendText(String field) {
        add(field != null ? field.replace('|', ' ') : "");
    }

    public void saveTo(String key) {
        PrefsWriter.putString(key, value.toString());
    }

}
