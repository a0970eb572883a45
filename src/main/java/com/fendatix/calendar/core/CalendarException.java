package com.fendatix.calendar.core;

/**
 * The device calendar could not be read or written: the permission is missing, the calendar
 * provider failed, or the calendar chosen by name is gone.
 */
public class CalendarException extends Exception {

    public CalendarException(String message) {
        super(message);
    }

    public CalendarException(String message, Throwable cause) {
        super(message, cause);
    }
}
