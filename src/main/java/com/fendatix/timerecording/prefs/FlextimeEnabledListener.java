/*
 * Callback that receives the daily target time string. It enables the flextime checkbox only when
 * the value is non-null and not "00:00". For example, "08:00" enables the box, while null or
 * "00:00" disables it.
 */
package com.fendatix.timerecording.prefs;

import android.widget.CheckBox;

import com.fendatix.timerecording.util.ObjectCallback;

final class FlextimeEnabledListener implements ObjectCallback {

    final SettingsPreferencesPage owner;

    final CheckBox enabledCheckBox;

    FlextimeEnabledListener(SettingsPreferencesPage owner, CheckBox enabledCheckBox) {
        this.owner = owner;
        this.enabledCheckBox = enabledCheckBox;
    }

    @Override
    public void onValue(Object param) {
        boolean active = param != null && !"00:00".equals(param);
        enabledCheckBox.setEnabled(active);
    }
}
