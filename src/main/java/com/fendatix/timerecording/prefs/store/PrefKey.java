package com.fendatix.timerecording.prefs.store;

import android.view.MenuItem;

/**
 * An on/off setting stored as 1 or 0 under its key.
 */
public final class PrefKey {

    private final String key;
    private final int defaultValue;

    public PrefKey(String key, int defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean isEnabled() {
        return PrefReader.getInt(key, defaultValue) == 1;
    }

    public void setEnabled(boolean enabled) {
        PrefsWriter.putInt(key, enabled ? 1 : 0);
    }

    /**
     * Flips the setting and shows the new state as the item's check mark.
     */
    public void toggle(MenuItem item) {
        boolean enabled = !isEnabled();
        setEnabled(enabled);
        item.setChecked(enabled);
    }

}
