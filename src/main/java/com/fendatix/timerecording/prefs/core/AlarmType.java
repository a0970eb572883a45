package com.fendatix.timerecording.prefs.core;

import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.prefs.store.PrefReader;

/**
 * One setting: its key, its kind (a number, a choice from an option list, or a text), its default
 * and its value, cached from the settings file by load. PrefRegistry creates them.
 */
public final class AlarmType {

    public final String key;
    private final boolean text;
    private final int defaultInt;
    private final String defaultText;
    private OptionList options;

    private int intValue;
    private String textValue;

    AlarmType(String key, boolean text, int defaultInt, String defaultText, OptionList options) {
        this.key = key;
        this.text = text;
        this.defaultInt = defaultInt;
        this.defaultText = defaultText;
        this.options = options;
        this.intValue = defaultInt;
        this.textValue = defaultText;
    }

    /**
     * Reads the stored value again, or the default when the key is not stored.
     */
    public void load() {
        if (text) {
            textValue = PrefReader.getString(key, defaultText);
        } else {
            intValue = PrefReader.getInt(key, defaultInt);
        }
    }

    public boolean isText() {
        return text;
    }

    /**
     * The number value; a text setting gives its number, or 0 when it holds none.
     */
    public int getValue() {
        if (!text) {
            return intValue;
        }
        try {
            return Integer.parseInt(textValue.trim());
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getStringValue() {
        return text ? textValue : Integer.toString(intValue);
    }

    public boolean isEnabled() {
        return getValue() != 0;
    }

    /**
     * Same as getValue, under the names the export settings read.
     */
    public int getInt() {
        return getValue();
    }

    public String getString() {
        return getStringValue();
    }

    public boolean isOn() {
        return isEnabled();
    }

    public boolean isDisabled() {
        return getValue() == 0;
    }

    public boolean isOff() {
        return isDisabled();
    }

    /**
     * The choices of a choice setting, null for the others.
     */
    public OptionList getOptions() {
        return options;
    }

    public void setOptions(OptionList options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return key;
    }

}
