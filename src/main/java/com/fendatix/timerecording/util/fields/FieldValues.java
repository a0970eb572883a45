package com.fendatix.timerecording.util.fields;

import android.view.Gravity;

import com.fendatix.timerecording.changelog.report.grid.GridBuilder;
import com.fendatix.timerecording.changelog.report.output.CellValues;
import com.fendatix.timerecording.changelog.report.table.TableRowBuilder;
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
		for (BookingSegment segment : group.getSegments()) {
			add(read(segment));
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

	/**
	 * Adds the total as a cell of the field's column: a group row's cell at level 0, a totals
	 * row's cell above it. Numeric fields keep the number on the cell.
	 */
	public void appendTo(GridBuilder grid, int level) {
		String key;
		switch (field) {
			case VALUE_1: key = "i"; break;
			case VALUE_2: key = "j"; break;
			case VALUE_A: key = "g"; break;
			case VALUE_B: key = "h"; break;
			case VALUE_C: key = "q"; break;
			default: key = "r"; break;
		}
		grid.addCell(key, total.toDisplay(field, level > 0));
		if (level > 0) {
			grid.totals();
		} else {
			grid.body();
		}
		if (field.isNumeric()) {
			CellValues.attach(grid, total.getDoubleValue());
		}
	}

	/**
	 * Adds the value as a cell of the field's column: a work unit's value at level 2, a total
	 * above it. A missing value gives an empty cell.
	 */
	public void fillCell(TableRowBuilder builder, SummaryValue value, int level) {
		builder.addValue(field.getKey(), value != null ? value.toDisplay(field, level > 2) : "");
	}

	/**
	 * The alignment of the field's column: numbers to the right, texts to the left.
	 */
	public int getStyle() {
		return field.isNumeric() ? Gravity.RIGHT : Gravity.LEFT;
	}

}
