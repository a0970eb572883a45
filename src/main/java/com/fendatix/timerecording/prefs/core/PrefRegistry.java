package com.fendatix.timerecording.prefs.core;

import com.fendatix.timerecording.prefs.OptionList;

import java.util.ArrayList;

/**
 * The settings one class declares, in declaration order. reload reads all their values again.
 */
public final class PrefRegistry {

    public final String name;
    public final ArrayList types = new ArrayList();

    public PrefRegistry(Class owner) {
        this.name = owner.getSimpleName();
    }

    private AlarmType add(AlarmType type) {
        types.add(type);
        return type;
    }

    public AlarmType addInt(String key, int defaultValue) {
        return add(new AlarmType(key, false, defaultValue, null, null));
    }

    public AlarmType addString(String key, String defaultValue) {
        return add(new AlarmType(key, true, 0, defaultValue, null));
    }

    /**
     * The value is the id of one of the options; the default is 0.
     */
    public AlarmType addChoice(String key, OptionList options) {
        return addChoiceWithDefault(key, options, 0);
    }

    public AlarmType addChoiceWithDefault(String key, OptionList options, int defaultValue) {
        return add(new AlarmType(key, false, defaultValue, null, options));
    }

    public void reload() {
        for (Object type : types) {
            ((AlarmType) type).load();
        }
    }

}
