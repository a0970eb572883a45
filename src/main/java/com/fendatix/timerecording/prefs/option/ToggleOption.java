package com.fendatix.timerecording.prefs.option;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

/**
 * One character at a fixed position of a text setting, so several options share one key. A
 * position not written yet holds a space.
 */
public final class ToggleOption {

    private final String key;
    private final int index;

    public ToggleOption(String key, int index) {
        this.key = key;
        this.index = index;
    }

    private char getChar(char defValue) {
        String s = PrefReader.getString(key, "");
        char c = index < s.length() ? s.charAt(index) : ' ';
        return c != ' ' ? c : defValue;
    }

    /**
     * True when the character is '1'.
     */
    public boolean isChecked() {
        return getChar('0') == '1';
    }

    /**
     * True when the character, or defValue while none is written, equals value.
     */
    public boolean isEnabled(char value, char defValue) {
        return getChar(defValue) == value;
    }

    public void setValue(char value) {
        StringBuilder sb = new StringBuilder(PrefReader.getString(key, ""));
        while (sb.length() <= index) {
            sb.append(' ');
        }
        sb.setCharAt(index, value);
        PrefsWriter.putString(key, sb.toString());
    }

}
