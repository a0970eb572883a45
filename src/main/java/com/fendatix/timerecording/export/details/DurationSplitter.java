package com.fendatix.timerecording.export.details;

import com.fendatix.timerecording.filter.BookingGroup;

import java.util.ArrayList;

/**
 * Splits the time of day groups into two further durations that a summary adds up next to the
 * worked time. prepare is called once with all groups before the first get call.
 */
public interface DurationSplitter {

	void prepare(ArrayList<BookingGroup> groups);

	long getFirst(BookingGroup group);

	long getSecond(BookingGroup group);

}
