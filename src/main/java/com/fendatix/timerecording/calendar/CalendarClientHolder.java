/*
 * Wraps one CalendarRepository built from a Context, so a sync run can create it once and pass the
 * same repository to every export.
 */
package com.fendatix.timerecording.calendar;

import android.content.Context;

import com.fendatix.calendar.core.access.CalendarRepository;

public final class CalendarClientHolder {

    public final CalendarRepository provider;

    public CalendarClientHolder(Context context) {
        this.provider = new CalendarRepository(context);
    }

}
