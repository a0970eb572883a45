package com.fendatix.timerecording.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.RowFactory;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.model.SequenceEntry;
import com.fendatix.timerecording.db.model.SlotRequest;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.UpdateMode;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.db.schema.StampTable;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.filter.SummaryValue;
import com.fendatix.timerecording.util.fields.FieldType;

import java.util.ArrayList;

/**
 * Reads and writes the stamps of T_STAMP_3 on the live database.
 */
public final class StampStore {

	public final StampTable table = new StampTable();

	private static final RowFactory factory = new RowFactory() {
		@Override
		public Object create() {
			return new WorkUnit();
		}
	};

	private static SQLiteDatabase db() {
		return DatabaseManager.getInstance().getDatabase();
	}

	/**
	 * The stamps of the days from start to before end, in day, time and SEQNR order. A check-out
	 * gets the seconds since the check-in before it on its day as its duration.
	 */
	public WorkUnit[] query(Category start, Category end) {
		ArrayList<WorkUnit> list = table.query(db(), WorkUnit.class, factory,
				Filter.sqlRange("ASOFDATE"), Filter.toStrings(start, end),
				"ASOFDATE, STAMP_DATE_STR, SEQNR", -1);
		WorkUnit checkIn = null;
		for (WorkUnit unit : list) {
			if (checkIn != null && !checkIn.category.equals(unit.category)) {
				checkIn = null;
			}
			if (unit.isStart()) {
				checkIn = unit;
			} else if (unit.isEnd() && checkIn != null) {
				unit.duration = DateUtil.timeBetween(checkIn.time, unit.time);
				checkIn = null;
			}
		}
		return list.toArray(new WorkUnit[list.size()]);
	}

	/**
	 * The first (first is true) or the last stamp of the days from start to before end, when its
	 * work unit runs into end: a check-in, or a check-out at or after end's midnight. Null when
	 * there is none, e.g. after a day that ended with a check-out before midnight.
	 */
	public WorkUnit findBetween(Category start, Category end, boolean first) {
		String order = first ? "ASOFDATE, STAMP_DATE_STR, SEQNR" : "ASOFDATE desc, STAMP_DATE_STR desc, SEQNR desc";
		ArrayList<WorkUnit> list = table.query(db(), WorkUnit.class, factory,
				Filter.sqlRange("ASOFDATE"), Filter.toStrings(start, end), order, 1);
		WorkUnit found = list.isEmpty() ? null : list.get(0);
		// a check-out before end's midnight closed its unit on its own day
		return found != null && found.isEnd() && found.time.getCategory().isBefore(end) ? null : found;
	}

	/**
	 * Adds the stamp on its day.
	 */
	public SavedResult save(Context context, Filter filter, TimeStamp stamp) {
		ContentValues values = new ContentValues();
		values.put("ASOFDATE", stamp.day.toString());
		values.put("STAMP_DATE_STR", stamp.getTime().toString());
		values.put("CHECK_ACTION", stamp.action);
		values.put("SEQNR", stamp.seqNr);
		values.put("CATEGORY_ID", stamp.taskId);
		values.put("OVERTIME_FLAG", 0);
		for (FieldType field : FieldType.values()) {
			values.put(field.column, toColumn(field, stamp.getValue(field)));
		}
		long rowId = db().insertOrThrow("T_STAMP_3", null, values);
		return new SavedResult(rowId, stamp.day, stamp.getTime(), stamp.action);
	}

	/**
	 * Deletes the stamp of the item's action at its time, on the filter's days. A line that runs
	 * into the next check-in ends at that check-in: where no stamp of the action is at the time,
	 * the stamp there is deleted.
	 */
	public void saveItem(Context context, Filter filter, SaveItem item) {
		String where = Filter.sqlRange("ASOFDATE") + " and STAMP_DATE_STR=?";
		String[] at = {filter.start.toString(), filter.end.toString(), item.time.toString()};
		String[] withAction = {at[0], at[1], at[2], Integer.toString(item.action)};
		if (db().delete("T_STAMP_3", where + " and CHECK_ACTION=?", withAction) == 0) {
			db().delete("T_STAMP_3", where, at);
		}
	}

	/**
	 * The value as its field stores it: a number for the numeric formats, else the text.
	 */
	private static String toColumn(FieldType field, SummaryValue value) {
		if (value == null) {
			return null;
		}
		switch (field.type) {
			case 1:
			case 4:
				return Integer.toString(value.intValue);
			case 2:
				return Double.toString(value.doubleValue);
			default:
				return value.textValue;
		}
	}

	/**
	 * Deletes the stamps of the filter's days.
	 */
	public void deleteRows(Context context, Filter filter) {
		SqlUtil.execute(db(), "delete from T_STAMP_3 where " + Filter.sqlRange("ASOFDATE"),
				(Object[]) filter.getBounds());
	}

	/**
	 * Deletes the stamp of the filter's days with the time and sequence number.
	 */
	public void delete(Filter filter, SequenceEntry stamp) {
		SqlUtil.execute(db(), "delete from T_STAMP_3 where " + Filter.sqlRange("ASOFDATE") + " and STAMP_DATE_STR=? and SEQNR=?",
				filter.start.toString(), filter.end.toString(), stamp.time.toString(), stamp.seqNr);
	}

	/**
	 * Deletes the check-in of the segment and, unless the segment is still open, its check-out.
	 */
	public void delete(BookingSegment segment) {
		String day = segment.getCategory().toString();
		SqlUtil.execute(db(), "delete from T_STAMP_3 where ASOFDATE=? and STAMP_DATE_STR=? and CHECK_ACTION=?",
				day, segment.getStartKey().toString(), segment.getEntry().type);
		if (!segment.isIntermediate()) {
			SqlUtil.execute(db(), "delete from T_STAMP_3 where ASOFDATE=? and STAMP_DATE_STR=? and CHECK_ACTION=20",
					day, segment.getEndKey().toString());
		}
	}

	/**
	 * Moves the stamp to the requested time; it stays on its work day, also when the time is on
	 * another date.
	 */
	public void applyUpdate(Context context, Filter filter, SlotRequest request, UpdateMode mode) {
		SqlUtil.execute(db(),
				"update T_STAMP_3 set STAMP_DATE_STR=? where ASOFDATE=? and STAMP_DATE_STR=? and CHECK_ACTION=?",
				request.to.toString(),
				request.task.toString(), request.from.toString(), request.action);
	}

}
