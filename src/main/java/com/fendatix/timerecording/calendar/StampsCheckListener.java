/*
 * Reacts to the stamps checkbox by refreshing the granularity row, passing only stampsPref so the
 * warning dialog depends on stamp sync alone.
 */
package com.fendatix.timerecording.calendar;

import android.widget.CheckBox;

import com.fendatix.timerecording.prefs.core.CheckBoxListener;

final class StampsCheckListener implements CheckBoxListener {

    final CalendarSyncPreferences preferences;

    StampsCheckListener(CalendarSyncPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void onChecked(CheckBox cb) {
        preferences.updateGranularityVisibility(preferences.stampsPref);
    }

}
