package com.fendatix.timerecording.prefs.store;

/**
 * Reads the fields of a setting that PrefsEntryBuilder wrote, one after the other in the order
 * they were appended. Reads past the last field give empty fields.
 */
public final class PrefEntry {

    private final String[] fields;
    private int next;

    public PrefEntry(String key) {
        String value = PrefReader.getString(key, null);
        this.fields = value != null ? value.split("\\|", -1) : null;
    }

    public boolean exists() {
        return fields != null;
    }

    private String readField() {
        return fields != null && next < fields.length ? fields[next++].trim() : "";
    }

    public String readString() {
        return readField();
    }

    public boolean readBoolean() {
        return "1".equals(readField());
    }

    /**
     * An empty or non-numeric field reads as 0.
     */
    public int readInt() {
        Integer i = readInteger();
        return i != null ? i : 0;
    }

    /**
     * An empty or non-numeric field reads as null.
     */
    public Integer readInteger() {
        try {
            return Integer.valueOf(readField());
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    public Double readDouble() {
        try {
            return Double.valueOf(readField());
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

}
