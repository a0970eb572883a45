package com.fendatix.timerecording.db.model;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.dao.SavedResult;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.filter.SummaryValue;
import com.fendatix.timerecording.util.fields.FieldType;

/**
 * A stamp to write: its day (the filter's start), time, action (10 check-in, 20 check-out), task
 * and value fields.
 */
public final class TimeStamp implements CachedRecord {

	public final Filter filter;
	public final Category day;
	public final int dayIndex;
	private DateTimeFormatter time;
	public final int action;
	public int taskId;
	/** orders stamps with the same time; lower first */
	public int seqNr;
	public SummaryValue value1, value2, valueA, valueB, valueC, valueD;
	/** set once the stamp is saved */
	public SavedResult lookup;

	private TimeStamp(Filter filter, DateTimeFormatter time, int action) {
		this.filter = filter;
		this.day = filter.start;
		this.dayIndex = filter.start.getDayIndex();
		this.time = time;
		this.action = action;
		this.seqNr = action;
	}

	public static TimeStamp create(Filter filter, DateTimeFormatter time, int action) {
		return new TimeStamp(filter, time, action);
	}

	/**
	 * A copy of a stored stamp's action, task and values, at another time on the filter's day.
	 */
	public static TimeStamp copyOf(Filter filter, WorkUnit unit, DateTimeFormatter time) {
		TimeStamp stamp = new TimeStamp(filter, time, unit.type);
		stamp.taskId = unit.taskId;
		stamp.value1 = unit.getValue(FieldType.VALUE_1);
		stamp.value2 = unit.getValue(FieldType.VALUE_2);
		stamp.valueA = unit.getValue(FieldType.VALUE_A);
		stamp.valueB = unit.getValue(FieldType.VALUE_B);
		stamp.valueC = unit.getValue(FieldType.VALUE_C);
		stamp.valueD = unit.getValue(FieldType.VALUE_D);
		return stamp;
	}

	/**
	 * Where the stamp was saved; null before.
	 */
	@Override
	public Object getCachedValue() {
		return lookup;
	}

	public DateTimeFormatter getTime() {
		return time;
	}

	public void setTime(DateTimeFormatter time) {
		this.time = time;
	}

	/**
	 * Orders this stamp against another stamp saved at the same time: one saved after another
	 * comes second.
	 */
	public void apply(boolean afterOther) {
		seqNr = afterOther ? 20 : 10;
	}

	public SummaryValue getValue(FieldType field) {
		switch (field) {
			case VALUE_1: return value1;
			case VALUE_2: return value2;
			case VALUE_A: return valueA;
			case VALUE_B: return valueB;
			case VALUE_C: return valueC;
			default: return valueD;
		}
	}

	/**
	 * e.g. "10 2024-03-15 08:30:00 task 3"
	 */
	public String describe() {
		return action + " " + time + (taskId != 0 ? " task " + taskId : "");
	}

}
