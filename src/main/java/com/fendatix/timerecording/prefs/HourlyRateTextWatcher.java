/*
 * Ticks the hourly rate checkbox automatically when the user types a rate into the global hourly
 * rate field.
 */
package com.fendatix.timerecording.prefs;

import android.text.Editable;
import android.widget.CheckBox;

import com.fendatix.timerecording.util.breaks.TextWatcherBase;

final class HourlyRateTextWatcher extends TextWatcherBase {

    final SettingsPreferencesPage owner;
    final CheckBox hourlyRateCheckBox;

    HourlyRateTextWatcher(SettingsPreferencesPage owner, CheckBox hourlyRateCheckBox) {
        this.owner = owner;
        this.hourlyRateCheckBox = hourlyRateCheckBox;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // All three conditions must hold: the main screen is not saved, the field is non-empty and
        // the box is still unchecked. Clearing the field never unticks the box.
        if (!owner.mainScreen.isSaved() && arg0.toString().length() > 0 && !hourlyRateCheckBox.isChecked()) {
            hourlyRateCheckBox.setChecked(true);
        }
    }
}
