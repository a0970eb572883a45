/*
 * Defines how matrix columns are chosen: the candidate labels, the column id for a booking
 * segment, and a label built from text for the total column.
 */
package com.fendatix.timerecording.grid;

import android.content.Context;

import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.FilterLabel;

import java.util.ArrayList;

public interface OptionProvider {
	public ArrayList options(Context context);
	public int idOf(BookingSegment entry);
	public FilterLabel fromText(String desc);
}
