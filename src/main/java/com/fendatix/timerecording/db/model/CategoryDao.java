package com.fendatix.timerecording.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.db.DatabaseManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Reads and writes the tasks of T_CATEGORY_1.
 */
public final class CategoryDao {

	private static final String COLUMNS = "ID, NAME, CUSTOMER, SORT_NR, HOURLY_RATE, INACTIVE, UNPAID,"
			+ " FIXED_AMT_WORK_UNIT, FIXED_AMT_DAY, TARGET_OFF, TIME_SUM_OFF, TIME_ACCUMULATION, EXTRA1, EXTRA2, COLOR_CODES";

	private static SQLiteDatabase db() {
		return DatabaseManager.getInstance().getDatabase();
	}

	/**
	 * Every task, in sort number order.
	 */
	public ArrayList<CalendarInfo> loadAll() {
		ArrayList<CalendarInfo> list = new ArrayList<CalendarInfo>();
		Cursor c = db().rawQuery("select " + COLUMNS + " from T_CATEGORY_1 order by SORT_NR, ID", null);
		try {
			while (c.moveToNext()) {
				CalendarInfo t = new CalendarInfo();
				t.id = c.getInt(0);
				t.name = c.getString(1);
				t.customer = c.getString(2);
				t.sortNr = c.getInt(3);
				t.hourlyRate = c.getFloat(4);
				t.inactive = c.getInt(5);
				t.unpaid = c.getInt(6);
				t.fixedAmountWorkUnit = c.getFloat(7);
				t.fixedAmountDay = c.getFloat(8);
				t.targetOff = c.getInt(9);
				t.timeCumulationOff = c.getInt(10);
				t.timeAccumulation = c.isNull(11) ? 100f : c.getFloat(11);
				t.extra1 = c.getString(12);
				t.extra2 = c.getString(13);
				t.setColorCodes(c.getString(14));
				list.add(t);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Adds the task under the next free id, which is set on it.
	 */
	public void insert(CalendarInfo task) {
		insert(task, false);
	}

	/**
	 * Adds the task; with keepId under its own id, else under the next free id.
	 */
	public void insert(CalendarInfo task, boolean keepId) {
		if (!keepId) {
			task.id = (int) SqlUtil.queryLong(db(), "select coalesce(max(ID), 0) + 1 from T_CATEGORY_1");
		}
		SqlUtil.execute(db(), "insert into T_CATEGORY_1 (" + COLUMNS + ") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				task.id, task.name, task.customer, task.sortNr, task.hourlyRate, task.inactive, task.unpaid,
				task.fixedAmountWorkUnit, task.fixedAmountDay, task.targetOff, task.timeCumulationOff,
				task.timeAccumulation, task.extra1, task.extra2, task.getColorCodes());
	}

	/**
	 * Updates a stored task; one without an id yet (0 or below) is added.
	 */
	public void save(CalendarInfo task) {
		if (task.id <= 0) {
			insert(task);
			return;
		}
		SqlUtil.execute(db(), "update T_CATEGORY_1 set NAME=?, CUSTOMER=?, SORT_NR=?, HOURLY_RATE=?, INACTIVE=?, UNPAID=?,"
				+ " FIXED_AMT_WORK_UNIT=?, FIXED_AMT_DAY=?, TARGET_OFF=?, TIME_SUM_OFF=?, TIME_ACCUMULATION=?,"
				+ " EXTRA1=?, EXTRA2=?, COLOR_CODES=? where ID=?",
				task.name, task.customer, task.sortNr, task.hourlyRate, task.inactive, task.unpaid,
				task.fixedAmountWorkUnit, task.fixedAmountDay, task.targetOff, task.timeCumulationOff,
				task.timeAccumulation, task.extra1, task.extra2, task.getColorCodes(), task.id);
	}

	public void saveCategories(List tasks) {
		for (Object task : tasks) {
			save((CalendarInfo) task);
		}
	}

	/**
	 * Deletes the deleted tasks (tasks or task ids), then saves the tasks; a task whose id is not
	 * stored yet is added under that id. Mode 1 replaces the whole list, as a task list import
	 * does: stored tasks that are not in it are deleted too.
	 */
	public void saveList(SQLiteDatabase db, ArrayList tasks, ArrayList deleted, int mode) {
		HashSet<Integer> stored = new HashSet<Integer>();
		for (CalendarInfo task : loadAll()) {
			stored.add(task.id);
		}
		HashSet<Integer> removed = new HashSet<Integer>();
		for (Object task : deleted) {
			removed.add(task instanceof CalendarInfo ? ((CalendarInfo) task).id : ((Number) task).intValue());
		}
		if (mode == 1) {
			removed.addAll(stored);
			for (Object task : tasks) {
				removed.remove(((CalendarInfo) task).id);
			}
		}
		for (int id : removed) {
			if (id > 0) {
				delete(id);
			}
		}
		for (Object o : tasks) {
			CalendarInfo task = (CalendarInfo) o;
			if (task.id > 0 && !stored.contains(task.id)) {
				insert(task, true);
			} else {
				save(task);
			}
		}
	}

	public void delete(int id) {
		SqlUtil.execute(db(), "delete from T_CATEGORY_1 where ID=?", id);
	}

	public void deactivate(int id) {
		SqlUtil.execute(db(), "update T_CATEGORY_1 set INACTIVE=1 where ID=?", id);
	}

	/**
	 * Ids of the tasks with no stamp in the last months; 0 months means no stamp at all.
	 */
	public String[] getUnusedIds(int months) {
		return unusedIds(months, "");
	}

	/**
	 * Ids of the active tasks with no stamp in the last months; 0 months means no stamp at all.
	 */
	public String[] getOldActiveIds(int months) {
		return unusedIds(months, " and INACTIVE=0");
	}

	private static String[] unusedIds(int months, String condition) {
		String used = "select CATEGORY_ID from T_STAMP_3";
		String[] args = new String[0];
		if (months > 0) {
			used += " where ASOFDATE>=?";
			args = new String[] { DateUtil.addMonths(TimeZoneProvider.today(), -months).toString() };
		}
		return SqlUtil.queryStrings(db(), "select ID from T_CATEGORY_1 where ID not in (" + used + ")"
				+ condition + " order by SORT_NR, ID", args);
	}

}
