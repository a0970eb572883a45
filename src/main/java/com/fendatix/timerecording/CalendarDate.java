/*
 * Holds a moment as the fields of an android.text.format.Time, set in the zone TimeZoneProvider
 * gives at construction. The getters read those fields directly. Changes go through the
 * TimeBuilder that toBuilder returns, and format and toString render through DateTimeFormatter.
 */
package com.fendatix.timerecording;

import android.text.format.Time;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;

/**
 * A point in time as android.text.format.Time fields in the clock's time zone; month is 0 to 11.
 */
public final class CalendarDate {

    public final Time time;
    /**
     * The unadjusted fields when TimeBuilder had to move a time that does not exist locally.
     */
    public Time fallback;
    private final boolean lenient;

    /**
     * The byte is never read; it only sets this constructor apart from the public one. lenient is
     * passed on to every builder this date hands out.
     */
    CalendarDate(long millis, boolean lenient, byte dummy) {
        this.time = new Time(TimeZoneProvider.getTimeZone().getID());
        this.time.set(millis);
        this.lenient = lenient;
    }

    public CalendarDate(long millis) {
        this(millis, false, (byte) 0);
    }

    public static CalendarDate now() {
        return new CalendarDate(System.currentTimeMillis());
    }

    public static CalendarDate getInstance() {
        return now();
    }

    /**
     * Today at 00:00.
     */
    public static CalendarDate today() {
        // Clears hour, minute and second of the current moment, giving midnight of the current day
        // in the provider's zone.
        return now().toBuilder().setHour(0).setMinute(0).setSecond(0).build();
    }

    public final TimeBuilder toBuilder() {
        return new TimeBuilder(time, lenient);
    }

    public final int getYear() {
        return time.year;
    }

    public final int year() {
        return time.year;
    }

    public final int getMonth() {
        return time.month;
    }

    public final int month() {
        return time.month;
    }

    public final int getDay() {
        return time.monthDay;
    }

    public final int dayOfMonth() {
        return time.monthDay;
    }

    /**
     * 0 for Sunday to 6 for Saturday
     */
    public final int dayOfWeek() {
        return time.weekDay;
    }

    public final int getHour() {
        return time.hour;
    }

    public final int getMinute() {
        return time.minute;
    }

    public final long millis() {
        // Converts the current field values back to epoch milliseconds, so it follows any change
        // made to the public time fields.
        return time.toMillis(false);
    }

    /**
     * strftime-style pattern, see DateTimeFormatter.format
     */
    public final String format(String pattern) {
        return new DateTimeFormatter(this).format(pattern);
    }

    @Override
    public final String toString() {
        // Renders year-month-day and hour:minute:second in the date's own zone.
        return format("%Y-%m-%d %H:%M:%S");
    }

}
