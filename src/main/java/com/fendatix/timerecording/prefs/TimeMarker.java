/*
 * Holds an hour, a minute and a one-character symbol, all set once by the constructor and final
 * afterwards.
 */
package com.fendatix.timerecording.prefs;

final class TimeMarker {

    final int hours;
    final int minutes;
    final char symbol;

    public TimeMarker(int hours, int minutes, char symbol) {
        this.hours = hours;
        this.minutes = minutes;
        this.symbol = symbol;
    }
}
