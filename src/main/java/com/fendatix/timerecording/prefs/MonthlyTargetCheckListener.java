/*
 * Ties the monthly target button to its checkbox. On each check change, the button held by the
 * given action is enabled exactly when the box is checked. The page sets the initial state itself.
 */
package com.fendatix.timerecording.prefs;

import android.widget.CheckBox;

import com.fendatix.timerecording.prefs.core.CheckBoxListener;

final class MonthlyTargetCheckListener implements CheckBoxListener {

    final SettingsPreferencesPage owner;
    final ButtonAction action;

    MonthlyTargetCheckListener(SettingsPreferencesPage owner, ButtonAction action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onChecked(CheckBox cb) {
        action.button.setEnabled(cb.isChecked());
    }
}
