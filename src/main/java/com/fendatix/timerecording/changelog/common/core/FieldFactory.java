package com.fendatix.timerecording.changelog.common.core;

import com.fendatix.timerecording.changelog.format.ValueFormatter;
import com.fendatix.timerecording.util.fields.FieldType;
import com.fendatix.timerecording.util.fields.FieldValues;

/**
 * The totals of a value field's column in the search results. The column key and the number
 * format follow from the field itself; a disabled field gets no totals.
 */
public final class FieldFactory {

	public static FieldValues create(boolean enabled, ValueFormatter formatter, FieldType field, String columnKey) {
		return enabled ? new FieldValues(field) : null;
	}

}
