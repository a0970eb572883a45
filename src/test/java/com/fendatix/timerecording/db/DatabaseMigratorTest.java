/*
 * Builds a database file by hand at version 44, with the stamp table T_STAMP_3 and one row, then
 * runs DatabaseMigrator.upgrade on it. It checks that the version ends at 46, that T_KEY_VALUE_1
 * now exists, that T_STAMP_3 gained VALUE_C and VALUE_D, and that the row survived.
 */
package com.fendatix.timerecording.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.SqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseMigratorTest {

	@Test
	public void version44FileMigratesTo46() {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "old.db");
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.execSQL("create table T_STAMP_3 (ASOFDATE TEXT, STAMP_DATE_STR TEXT, CHECK_ACTION INTEGER, SEQNR INTEGER,"
				+ " CATEGORY_ID INTEGER, COMMENT TEXT, OVERTIME_FLAG INTEGER, VALUE1 FLOAT, VALUE2 FLOAT, VALUE_A TEXT, VALUE_B TEXT)");
		db.execSQL("insert into T_STAMP_3 (ASOFDATE, STAMP_DATE_STR, CHECK_ACTION) values ('2024-03-15', '2024-03-15 08:30:00', 10)");
		// Sets SQLite's user_version; the assertion below shows that upgrade takes the file from
		// 44 to 46.
		db.setVersion(44);

		DatabaseMigrator.upgrade(db);

		assertEquals(46, db.getVersion());
		assertTrue(SqlUtil.tableExists(db, "T_KEY_VALUE_1"));
		assertTrue(Arrays.asList(SqlUtil.queryStrings(db, "select name from pragma_table_info('T_STAMP_3')", null))
				.containsAll(Arrays.asList("VALUE_C", "VALUE_D")));
		assertEquals("1", SqlUtil.queryString(db, "select count(*) from T_STAMP_3"));
		db.close();
	}

}
