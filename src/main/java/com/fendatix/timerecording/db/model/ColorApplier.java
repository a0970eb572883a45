package com.fendatix.timerecording.db.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.StampChangeNotifier;
import com.fendatix.timerecording.util.fields.FieldType;

import java.util.Set;

/**
 * Writes the task, note, values and target of single stored stamps, and answers whether a time is
 * still free for a stamp.
 */
public final class ColorApplier {

	private static SQLiteDatabase db() {
		return DatabaseManager.getInstance().getDatabase();
	}

	public static Category today() {
		return TimeZoneProvider.today();
	}

	/**
	 * R.string label of a check action: check-in for 10, else check-out.
	 */
	public static int getLabelResId(int action) {
		return action == 10 ? R.string.actionCheckIn : R.string.actionCheckOut;
	}

	/**
	 * True when the filter's days hold no stamp of the action at the time.
	 */
	public static boolean isSlotFree(Filter filter, DateTimeFormatter time, int action) {
		return isSlotFree(filter, time, new int[] { action });
	}

	/**
	 * True when the filter's days hold no stamp of any of the actions at the time.
	 */
	public static boolean isSlotFree(Filter filter, DateTimeFormatter time, int[] actions) {
		return findConflict(filter, time, actions, 0) == 0;
	}

	/**
	 * The action of a stamp of one of the actions at the time, or fallback when there is none.
	 */
	public static int findConflict(Filter filter, DateTimeFormatter time, int[] actions, int fallback) {
		for (int action : actions) {
			long n = SqlUtil.queryLong(db(), "select count(*) from T_STAMP_3 where " + Filter.sqlRange("ASOFDATE")
					+ " and STAMP_DATE_STR=? and CHECK_ACTION=?",
					filter.start.toString(), filter.end.toString(), time.toString(), Integer.toString(action));
			if (n > 0) {
				return action;
			}
		}
		return fallback;
	}

	/**
	 * True when a stamp carries the task.
	 */
	public static boolean isUsed(int taskId) {
		return SqlUtil.queryLong(db(), "select count(*) from T_STAMP_3 where CATEGORY_ID=?", Integer.toString(taskId)) > 0;
	}

	/**
	 * Sets the task of the check-in at the time of the day.
	 */
	public static void updateTask(Category day, DateTimeFormatter time, int taskId) {
		SqlUtil.execute(db(), "update T_STAMP_3 set CATEGORY_ID=? where ASOFDATE=? and STAMP_DATE_STR=? and CHECK_ACTION=10",
				taskId, day.toString(), time.toString());
	}

	/**
	 * Sets the task of the segment's check-in.
	 */
	public static void apply(Context context, Filter filter, BookingSegment segment, int taskId) {
		updateTask(segment.getCategory(), segment.getStartKey(), taskId);
	}

	/**
	 * Writes the note of the check-in at the time of the day; APPEND adds the text after a note
	 * already there.
	 */
	public static void applyNote(Category day, DateTimeFormatter time, String note, NoteMode mode) {
		String where = " where ASOFDATE=? and STAMP_DATE_STR=? and CHECK_ACTION=10";
		if (mode == NoteMode.APPEND) {
			String existing = SqlUtil.queryString(db(), "select COMMENT from T_STAMP_3" + where, day.toString(), time.toString());
			if (existing != null && existing.length() > 0) {
				note = existing + PrefReader.getString("TemplateText.Concat", ", ") + note;
			}
		}
		SqlUtil.execute(db(), "update T_STAMP_3 set COMMENT=?" + where, note, day.toString(), time.toString());
	}

	/**
	 * Writes a value field of the segment's check-in.
	 */
	public static void updateValue(FieldType field, BookingSegment segment, String value) {
		SqlUtil.execute(db(), "update T_STAMP_3 set " + field.column + "=? where ASOFDATE=? and STAMP_DATE_STR=? and CHECK_ACTION=10",
				value, segment.getCategory().toString(), segment.getStartKey().toString());
	}

	/**
	 * Keeps the day's target, in minutes, on the day's first stamp.
	 */
	public static void saveTarget(Category day, DateTimeFormatter firstStamp, int minutes) {
		SqlUtil.execute(db(), "update T_STAMP_3 set OVERTIME_FLAG=? where ASOFDATE=? and STAMP_DATE_STR=?",
				minutes, day.toString(), firstStamp.toString());
	}

	/**
	 * Tells the listeners of stamp changes about each of the days.
	 */
	public static void notifyChanged(Context context, Set days) {
		for (Object day : days) {
			StampChangeNotifier.onStampSaved(context, Filter.create(1, (Category) day));
		}
	}

}
