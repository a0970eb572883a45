/*
 * Opens a new database file through DbHelper and checks the schema it creates: version 46 and each
 * of the ten listed tables.
 */
package com.fendatix.timerecording.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.db.DbHelper;
import com.fendatix.generic.db.DbModeFlags;
import com.fendatix.generic.db.DbResult;
import com.fendatix.generic.db.SqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSchemaTest {

	@Test
	public void newFileGetsEveryTableAndVersion46() {
		Context ctx = RuntimeEnvironment.getApplication();
		DbHelper helper = new DbHelper(new File(ctx.getFilesDir(), "timeRecording.db"));
		DbResult result = helper.open(ctx, new OpenParams(), Label.of("test"), Modes.STANDARD);
		// Must hold before helper.get() is used, as the assertions below need an open database.
		assertTrue(result.opened);
		SQLiteDatabase db = helper.get();
		assertEquals(46, db.getVersion());
		for (String table : new String[] { "T_STAMP_3", "T_NOTE_1", "T_CATEGORY_1", "T_TARGET_PER_MONTH_1",
				"T_TARGET_PER_WEEK_1", "T_FLEXTIME_D_1", "T_TEMPORAL_VALUE_2", "T_PUNCH_RULE_1",
				"T_DAY_TEMPLATE_1", "T_KEY_VALUE_1" }) {
			// The table name is the failure message, so a failed run names the missing table.
			assertTrue(table, SqlUtil.tableExists(db, table));
		}
		helper.close(DbMode.LIVE_DB, DbModeFlags.LIVE);
	}

}
