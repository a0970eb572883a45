package com.fendatix.timerecording.db.model;

import android.database.Cursor;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.filter.SummaryValue;
import com.fendatix.timerecording.filter.ValueCell;
import com.fendatix.timerecording.util.fields.FieldType;

/**
 * One stored stamp, a row of T_STAMP_3. Type 10 is a check-in, 20 a check-out.
 */
public final class WorkUnit {

	/** the day the stamp is booked on */
	public Category category;
	public DateTimeFormatter time;
	public int type;
	public int seqNr;
	public int taskId;
	public String note;
	/** the day's target in minutes (values above 3), kept on the day's first stamp */
	public int target;
	/** stored text of the value fields, in FieldType.values() order */
	private final String[] values = new String[6];
	/** seconds since the preceding check-in, for a check-out; set when a day range is loaded */
	public long duration;

	/**
	 * Fills the stamp from a row of StampTable's select.
	 */
	public void read(Cursor c) {
		category = Category.parse(c.getString(0));
		time = DateTimeFormatter.parse(c.getString(1));
		type = c.getInt(2);
		seqNr = c.getInt(3);
		taskId = c.getInt(4);
		note = c.getString(5);
		target = c.getInt(6);
		for (int i = 0; i < values.length; i++) {
			values[i] = c.getString(7 + i);
		}
	}

	public DateTimeFormatter getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public int getSeqNr() {
		return seqNr;
	}

	public int getTaskId() {
		return taskId;
	}

	public boolean isStart() {
		return type == 10;
	}

	public boolean isEnd() {
		return type == 20;
	}

	/**
	 * A check-out closes its work unit.
	 */
	public boolean isClosed() {
		return isEnd();
	}

	/**
	 * The start of the work unit a check-in opens: its time.
	 */
	public DateTimeFormatter getStartDate() {
		return time;
	}

	public long getDuration() {
		return duration;
	}

	/**
	 * The stored value of the field in the field's format, or null when it is empty.
	 */
	public SummaryValue getValue(FieldType field) {
		String v = values[field.ordinal()];
		return v == null || v.length() == 0 ? null : new ValueCell(field.type, v);
	}

}
