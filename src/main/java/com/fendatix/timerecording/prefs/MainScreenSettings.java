package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.prefs.store.PrefKey;

/**
 * On/off options of the main screen.
 */
public enum MainScreenSettings {

    /** the check-in button checks out while checked in */
    CHECKIN_BUTTON_TOGGLES("MainScreen.CheckinToggles");

    private final PrefKey key;

    MainScreenSettings(String key) {
        this.key = new PrefKey(key, 0);
    }

    public boolean isOn() {
        return key.isEnabled();
    }

}
