package com.fendatix.timerecording.util.report;

import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.SummaryValue;
import com.fendatix.timerecording.util.fields.FieldType;

/**
 * The part of a work unit's amount that comes from its stamp values: the numbers of the value
 * fields set to "Add to amount".
 */
public final class AmountCalculator {

	/**
	 * The sum of the segment's numeric stamp values whose field adds to the amount; 0 without
	 * any.
	 */
	public static double amountOf(BookingSegment segment) {
		double sum = 0.0;
		for (FieldType field : FieldType.values()) {
			if (field.addsToAmount && field.isNumeric()) {
				SummaryValue value = segment.getEntry().getValue(field);
				if (value != null) {
					// decimals are kept as a double, integers and custom numbers as an int
					sum += field.type == 2 ? value.getDoubleValue() : value.intValue;
				}
			}
		}
		return sum;
	}

}
