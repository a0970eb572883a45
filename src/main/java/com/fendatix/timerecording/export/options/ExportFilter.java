package com.fendatix.timerecording.export.options;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.db.model.EventNotes;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.SummaryValue;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.util.fields.FieldType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * One condition of the report filter: a field of the work units (note, value 1, value 2) or the
 * day note must contain a text, ignoring case. Without a text the field must be empty, as after
 * tagging: "h:" keeps only units whose value 1 is still empty.
 */
public final class ExportFilter {

	public static final char WORK_UNIT_NOTE = 'n';
	public static final char DAY_NOTE = 'd';
	public static final char VALUE_1 = 'h';
	public static final char VALUE_2 = 'i';

	public final char field;
	public final String text;
	private final String lowerText;

	public ExportFilter(char field, String text) {
		this.field = field;
		this.text = text != null ? text : "";
		this.lowerText = this.text.toLowerCase(Locale.getDefault());
	}

	public static boolean isActive(ExportFilter filter) {
		return filter != null;
	}

	public static boolean anyActive(List filters) {
		if (filters != null) {
			for (Object f : filters) {
				if (isActive((ExportFilter) f)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean matches(String value) {
		if (lowerText.length() == 0) {
			return !StringUtils.hasText(value);
		}
		return value != null && value.toLowerCase(Locale.getDefault()).contains(lowerText);
	}

	private static String valueOf(BookingSegment s, FieldType type) {
		return SummaryValue.formatOrNull(type, s.getEntry().getValue(type));
	}

	public boolean accepts(BookingSegment s) {
		switch (field) {
			case WORK_UNIT_NOTE: return matches(s.getNote());
			case VALUE_1: return matches(valueOf(s, FieldType.VALUE_1));
			case VALUE_2: return matches(valueOf(s, FieldType.VALUE_2));
			default: return true;
		}
	}

	public boolean accepts(EventNotes note) {
		return field == DAY_NOTE && matches(note != null ? note.text : null);
	}

	/**
	 * The work units this condition accepts.
	 */
	public ArrayList select(List segments) {
		ArrayList result = new ArrayList();
		for (Object s : segments) {
			if (accepts((BookingSegment) s)) {
				result.add(s);
			}
		}
		return result;
	}

	/**
	 * Removes the work units this condition does not accept.
	 */
	public void apply(List segments) {
		Iterator it = segments.iterator();
		while (it.hasNext()) {
			if (!accepts((BookingSegment) it.next())) {
				it.remove();
			}
		}
	}

	/**
	 * The days (TaskRef) whose day note this condition accepts. Strict (all conditions must
	 * match) also drops days left without work units.
	 */
	public ArrayList apply(ArrayList days, boolean strict) {
		ArrayList result = new ArrayList();
		for (Object o : days) {
			TaskRef ref = (TaskRef) o;
			if (accepts(ref.getSummary()) && (!strict || ref.getCount() > 0)) {
				result.add(ref);
			}
		}
		return result;
	}

	/**
	 * The condition in the filter string form, e.g. "n:meeting".
	 */
	@Override
	public String toString() {
		return field + ":" + text;
	}

}
