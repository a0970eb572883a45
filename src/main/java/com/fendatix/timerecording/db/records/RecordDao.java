package com.fendatix.timerecording.db.records;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.timerecording.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the key/value table T_KEY_VALUE_1; a key and a sub key name one record.
 */
public final class RecordDao {

	private static final String SELECT = "select ENTRY_KEY, SUB_KEY, VALUE1, VALUE2, VALUE3 from T_KEY_VALUE_1";

	private static SQLiteDatabase db() {
		return DatabaseManager.getInstance().getDatabase();
	}

	private static ArrayList<KeyValueRecord> read(String where, String... args) {
		ArrayList<KeyValueRecord> list = new ArrayList<KeyValueRecord>();
		Cursor c = db().rawQuery(SELECT + " where " + where + " order by ENTRY_KEY, SUB_KEY", args);
		try {
			while (c.moveToNext()) {
				KeyValueRecord r = new KeyValueRecord(c.getString(0), c.getString(1), c.getString(2));
				r.value2 = c.getString(3);
				r.value3 = c.getString(4);
				list.add(r);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * The record, or null when there is none.
	 */
	public KeyValueRecord load(String key, String subKey) {
		ArrayList<KeyValueRecord> list = read("ENTRY_KEY=? and SUB_KEY=?", key, subKey);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The records of the key, in sub key order.
	 */
	public List<KeyValueRecord> loadAll(String key) {
		return read("ENTRY_KEY=?", key);
	}

	/**
	 * The records with the sub key whose key matches the LIKE pattern, e.g. "Entry.%".
	 */
	public List<KeyValueRecord> query(String keyPattern, String subKey) {
		return read("ENTRY_KEY like ? and SUB_KEY=?", keyPattern, subKey);
	}

	/**
	 * Stores the record in place of the one with its key and sub key.
	 */
	public void save(KeyValueRecord r) {
		SqlUtil.execute(db(), "delete from T_KEY_VALUE_1 where ENTRY_KEY=? and SUB_KEY=?", r.key, r.subKey);
		SqlUtil.execute(db(), "insert into T_KEY_VALUE_1 (ENTRY_KEY, SUB_KEY, VALUE1, VALUE2, VALUE3) values (?, ?, ?, ?, ?)",
				r.key, r.subKey, r.value1, r.value2, r.value3);
	}

	public void save(List<KeyValueRecord> records) {
		for (KeyValueRecord r : records) {
			save(r);
		}
	}

	public void deleteAll(String key) {
		SqlUtil.execute(db(), "delete from T_KEY_VALUE_1 where ENTRY_KEY=?", key);
	}

	public void deleteMatching(String keyPattern) {
		SqlUtil.execute(db(), "delete from T_KEY_VALUE_1 where ENTRY_KEY like ?", keyPattern);
	}

	/**
	 * The value stored under the key and a numbered sub key, or null.
	 */
	public String get(String key, int index) {
		KeyValueRecord r = load(key, Integer.toString(index));
		return r != null ? r.value1 : null;
	}

	public void put(String key, int index, String value) {
		save(new KeyValueRecord(key, Integer.toString(index), value));
	}

	public void remove(String key, int index) {
		SqlUtil.execute(db(), "delete from T_KEY_VALUE_1 where ENTRY_KEY=? and SUB_KEY=?", key, Integer.toString(index));
	}

}
