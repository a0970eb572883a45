/*
 * Fluent builder over its own android Time copy: setters write raw fields, and build normalizes
 * them into a CalendarDate. Out-of-range fields are left for normalize to roll over. When
 * normalize returns -1, build keeps the unnormalized time as a fallback and retries one hour
 * later.
 */
package com.fendatix.timerecording;

import android.text.format.Time;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;

public final class TimeBuilder {

    private final Time time;
    private final boolean lenient;

    TimeBuilder(byte dummy) {
        this();
    }

    public TimeBuilder(Time template, boolean isLenient) {
        this.time = new Time(template);
        this.lenient = isLenient;
    }

    private TimeBuilder() {
        time = new Time();
        // Starts from epoch 0, so unset fields keep that instant's local values.
        time.set(0L);
        lenient = false;
    }

    public final TimeBuilder setYear(int in) {
        time.year = in;
        return this;
    }

    public final TimeBuilder setMonth(int in) {
        time.month = in;
        return this;
    }

    public final TimeBuilder setMonthDay(int in) {
        time.monthDay = in;
        return this;
    }

    public final TimeBuilder setHour(int in) {
        time.hour = in;
        return this;
    }

    public final TimeBuilder setMinute(int in) {
        time.minute = in;
        return this;
    }

    public final TimeBuilder setSecond(int in) {
        time.second = in;
        return this;
    }

    public final CalendarDate build() {
        long result = time.normalize(true);
        Time fallback = null;
        // fallback for invalid time
        if (result==-1) {
            fallback = new Time(time);
            time.hour++;
            result = time.normalize(true);
        }
        CalendarDate c = new CalendarDate(result, lenient, (byte) 0);
        c.fallback = fallback; // may be null
        return c;
    }

    public final Category toCategory() {
        return new Category(build());
    }

    public final DateTimeFormatter toDateTimeFormatter() {
        return new DateTimeFormatter(build());
    }

}
