/*
 * Text watcher on the calendar-name field that ticks the stamps sync checkbox as soon as a name is
 * typed, so that entering a calendar switches on stamp sync.
 */
package com.fendatix.timerecording.calendar;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;

final class CalendarNameWatcher implements TextWatcher {

    final CalendarSyncPreferences owner;
    final CheckBox checkbox;

    CalendarNameWatcher(CalendarSyncPreferences owner, CheckBox checkbox) {
        this.owner = owner;
        this.checkbox = checkbox;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (!checkbox.isChecked() && editable!=null && editable.length()>0 && !owner.hasActiveCalendarSync()) {
            checkbox.setChecked(true);
        }
    }

}
