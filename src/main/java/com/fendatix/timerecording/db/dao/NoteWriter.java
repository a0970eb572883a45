package com.fendatix.timerecording.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.model.EventNotes;
import com.fendatix.timerecording.filter.Filter;

import java.util.ArrayList;

/**
 * Reads and writes the day notes of T_NOTE_1, one note per day.
 */
public final class NoteWriter {

	private static SQLiteDatabase db() {
		return DatabaseManager.getInstance().getDatabase();
	}

	public EventNotes[] list(Filter filter) {
		return fetch(filter.start, filter.end);
	}

	/**
	 * The notes of the days from start to before end, in day order.
	 */
	public EventNotes[] fetch(Category start, Category end) {
		ArrayList<EventNotes> list = new ArrayList<EventNotes>();
		Cursor c = db().rawQuery("select NOTE_DATE_STR, NOTE_TEXT from T_NOTE_1 where "
				+ Filter.sqlRange("NOTE_DATE_STR") + " order by NOTE_DATE_STR", Filter.toStrings(start, end));
		try {
			while (c.moveToNext()) {
				list.add(new EventNotes(Category.parse(c.getString(0)), c.getString(1)));
			}
		} finally {
			c.close();
		}
		return list.toArray(new EventNotes[list.size()]);
	}

	/**
	 * The text becomes the day's note, replacing any note the day had.
	 */
	public void write(Category day, String text) {
		delete(day);
		SqlUtil.execute(db(), "insert into T_NOTE_1 (NOTE_DATE_STR, NOTE_TEXT) values (?, ?)", day.toString(), text);
	}

	public void delete(Category day) {
		SqlUtil.execute(db(), "delete from T_NOTE_1 where NOTE_DATE_STR=?", day.toString());
	}

}
