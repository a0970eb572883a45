package com.fendatix.timerecording.changelog.notes.unit;

import com.fendatix.timerecording.filter.FlagState;
import com.fendatix.timerecording.prefs.option.ToggleOption;

/**
 * Reads one of the single-character options kept in the "GenericOpts" setting (see ToggleOption).
 */
public final class SettingLookup {

    /**
     * The option at the position, enabled when it holds the first character of value. An option
     * not written yet is disabled.
     */
    public static FlagState lookup(int position, String value) {
        FlagState state = new FlagState();
        state.enabled = new ToggleOption("GenericOpts", position).isEnabled(value.charAt(0), ' ');
        return state;
    }

}
