package com.fendatix.timerecording.util.fields;

import com.fendatix.timerecording.filter.AccumulatingSummaryValue;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.SummaryValue;

/**
 * Adds up the values of one field over work units.
 */
public final class FieldValues {

	public final FieldType field;
	private final AccumulatingSummaryValue total = new AccumulatingSummaryValue();

	public FieldValues(FieldType field) {
		this.field = field;
	}

	/**
	 * The field's value of the segment's check-in; null when it has none.
	 */
	public SummaryValue read(BookingSegment segment) {
		return segment.getEntry() != null ? segment.getEntry().getValue(field) : null;
	}

	public void add(SummaryValue value) {
		total.accumulate(value, field.type, true);
	}

	public void add(BookingGroup group) {
		for (Object segment : group.getSegments()) {
			add(read((BookingSegment) segment));
		}
	}

	/**
	 * Adds the group's values and returns the total.
	 */
	public SummaryValue collect(BookingGroup group) {
		add(group);
		return total;
	}

	public SummaryValue getValue() {
		return total;
	}

	/**
	 * The field's text over the segments: all of them added up when multi is set, else the first
	 * one's value; "" when there is none.
	 */
	public static String formatField(FieldType field, BookingSegment[] segments, boolean multi) {
		if (segments == null || segments.length == 0) {
			return "";
		}
		FieldValues values = new FieldValues(field);
		SummaryValue value;
		if (multi) {
			for (BookingSegment segment : segments) {
				values.add(values.read(segment));
			}
			value = values.getValue();
		} else {
			value = values.read(segments[0]);
		}
		String text = value != null ? value.toDisplay(field, multi) : null;
		return text != null ? text : "";
	}

}
