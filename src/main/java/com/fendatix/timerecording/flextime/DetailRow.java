package com.fendatix.timerecording.flextime;

import com.fendatix.generic.util.time.date.Category;

/**
 * One day of the flextime details; durations in seconds. total is the running total from the
 * year's first day, balance the balance calculated for the day on its own.
 */
final class DetailRow {
    Category date;
    boolean hasWork;
    boolean hasEntry;
    long delta;
    long adjustment;
    long total;
    long target;
    long duration;
    String description;
    long balance;
}
