package com.fendatix.timerecording.db.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.TaskRef;

import java.util.ArrayList;

/**
 * SNAPSHOT_WORK_UNIT in an external database file: one row per work unit of a period, as the
 * summary computed it.
 */
public final class SnapshotStore {

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists SNAPSHOT_WORK_UNIT (ASOFDATE TEXT, START_TIME TEXT, END_TIME TEXT,"
				+ " DURATION_S LONG, CATEGORY_ID INTEGER, CATEGORY_NAME TEXT, COMMENT TEXT, AMOUNT FLOAT)");
	}

	/**
	 * Deletes the rows of the days from start to before end.
	 */
	public static void clearPeriod(SQLiteDatabase db, Category start, Category end) {
		SqlUtil.execute(db, "delete from SNAPSHOT_WORK_UNIT where ASOFDATE>=? and ASOFDATE<?", start.toString(), end.toString());
	}

	/**
	 * Adds a row for every segment of the days (the summary's TaskRef list).
	 */
	public static void insert(SQLiteDatabase db, ArrayList data) {
		for (Object o : data) {
			TaskRef day = (TaskRef) o;
			for (Object s : TaskRef.tasksOf(day)) {
				BookingSegment segment = (BookingSegment) s;
				ContentValues values = new ContentValues();
				values.put("ASOFDATE", day.getDate().toString());
				values.put("START_TIME", segment.getStartKey().toString());
				values.put("END_TIME", segment.getEndKey().toString());
				values.put("DURATION_S", segment.getDuration());
				values.put("CATEGORY_ID", segment.refId);
				values.put("CATEGORY_NAME", segment.getTimeText());
				values.put("COMMENT", segment.getNote());
				values.put("AMOUNT", segment.getAmount());
				db.insertOrThrow("SNAPSHOT_WORK_UNIT", null, values);
			}
		}
	}

}
