package com.fendatix.timerecording.db.copy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.schema.StampTable;
import com.fendatix.timerecording.editdialog.widgets.WeekdaySelector;

/**
 * Copies the stamps and the day note of days onto other days. Each stamp keeps its time of day
 * and moves by whole days with its day. With keepExisting a target day that already has stamps
 * is left as it is; without it the target day's stamps and note are replaced.
 */
public final class CopyDaysOperation {

	final Context context;

	public CopyDaysOperation(Context context) {
		this.context = context;
	}

	private static SQLiteDatabase db() {
		return DatabaseManager.getInstance().getDatabase();
	}

	/**
	 * The template day onto every day from start to end (both included) whose weekday is in the
	 * weekday bits (see WeekdaySelector); the template day itself is skipped. Returns the days
	 * written.
	 */
	public Integer execute(Category template, Category start, Category end, int weekdays, boolean keepExisting) {
		int count = 0;
		for (Category day = start; !day.isAfter(end); day = DateUtil.addDays(day, 1)) {
			if (!day.equals(template) && WeekdaySelector.isActiveOn(weekdays, day)
					&& copyDay(template, day, keepExisting)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Every day from start to end (both included) onto the days from targetStart on, in the same
	 * order. Returns the days written.
	 */
	public Integer execute(Category start, Category end, Category targetStart, boolean keepExisting) {
		int count = 0;
		int offset = DateUtil.daysBetween(targetStart, start);
		if (offset == 0) {
			return count;
		}
		if (offset > 0) {
			// The target lies later: copying from the last day backwards overwrites no source day
			// before it is read.
			for (Category day = end; !start.isAfter(day); day = DateUtil.addDays(day, -1)) {
				if (copyDay(day, DateUtil.addDays(day, offset), keepExisting)) {
					count++;
				}
			}
			return count;
		}
		for (Category day = start; !day.isAfter(end); day = DateUtil.addDays(day, 1)) {
			if (copyDay(day, DateUtil.addDays(day, offset), keepExisting)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * False when nothing was written: the source day is empty, or the target day has stamps and
	 * keepExisting is set.
	 */
	private boolean copyDay(Category source, Category target, boolean keepExisting) {
		SQLiteDatabase db = db();
		String note = SqlUtil.queryString(db, "select NOTE_TEXT from T_NOTE_1 where NOTE_DATE_STR=?", source.toString());
		boolean hasNote = note != null && note.length() > 0;
		long stamps = SqlUtil.queryLong(db, "select count(*) from T_STAMP_3 where ASOFDATE=?", source.toString());
		if (stamps == 0 && !hasNote) {
			return false;
		}
		long existing = SqlUtil.queryLong(db, "select count(*) from T_STAMP_3 where ASOFDATE=?", target.toString());
		if (existing > 0 && keepExisting) {
			return false;
		}
		SqlUtil.execute(db, "delete from T_STAMP_3 where ASOFDATE=?", target.toString());
		int days = DateUtil.daysBetween(target, source);
		Cursor c = db.rawQuery("select " + String.join(", ", StampTable.columns()) + " from T_STAMP_3 where ASOFDATE=?",
				new String[] { source.toString() });
		try {
			while (c.moveToNext()) {
				ContentValues values = new ContentValues();
				for (int i = 0; i < c.getColumnCount(); i++) {
					String column = c.getColumnName(i);
					if (c.isNull(i)) {
						values.putNull(column);
					} else if (c.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
						values.put(column, c.getLong(i));
					} else {
						values.put(column, c.getString(i));
					}
				}
				values.put("ASOFDATE", target.toString());
				DateTimeFormatter time = DateTimeFormatter.parse(c.getString(c.getColumnIndex("STAMP_DATE_STR")));
				values.put("STAMP_DATE_STR", DateUtil.addDays(time, days).toString());
				db.insertOrThrow("T_STAMP_3", null, values);
			}
		} finally {
			c.close();
		}
		if (hasNote) {
			SqlUtil.execute(db, "delete from T_NOTE_1 where NOTE_DATE_STR=?", target.toString());
			SqlUtil.execute(db, "insert into T_NOTE_1 (NOTE_DATE_STR, NOTE_TEXT) values (?, ?)", target.toString(), note);
		}
		return true;
	}

}
