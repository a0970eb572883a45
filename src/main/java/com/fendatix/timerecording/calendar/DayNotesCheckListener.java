/*
 * Reacts to the day-notes checkbox by refreshing the granularity row, passing only dayNotesPref so
 * the warning dialog depends on day notes alone.
 */
package com.fendatix.timerecording.calendar;

import android.widget.CheckBox;

import com.fendatix.timerecording.prefs.core.CheckBoxListener;

final class DayNotesCheckListener implements CheckBoxListener {

    final CalendarSyncPreferences preferences;

    DayNotesCheckListener(CalendarSyncPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void onChecked(CheckBox cb) {
        preferences.updateGranularityVisibility(preferences.dayNotesPref);
    }

}
