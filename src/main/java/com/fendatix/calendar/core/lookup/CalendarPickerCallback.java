package com.fendatix.calendar.core.lookup;

/**
 * Gets the display name of the calendar the user picked.
 */
public interface CalendarPickerCallback {

    void onCalendarSelected(String calendarName);
}
