/*
 * Checks that turning on snapshots makes the next daily backup contain the work units of the
 * chosen range. The test books 08:00–12:00 on a day seven days back and on one three months back,
 * and switches snapshots on in their dialog. It marks the last backup run as one day old and runs
 * the backup. It then opens the first .db file in the local backup folder read-only and expects
 * one SNAPSHOT_WORK_UNIT row, for the day in range, lasting four hours.
 */
package com.fendatix.timerecording.db;

import static com.fendatix.timerecording.AppTestSupport.find;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.backup.BackupPrefs;
import com.fendatix.timerecording.backup.BackupTrigger;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.util.LicenseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SnapshotTest {

	@Before
	public void freshDatabase() {
		// the settings store and the database connection outlive a test: this test's own settings
		// and database file
		PrefReader.load(RuntimeEnvironment.getApplication());
		// Closing first makes ensureOpen open a new connection for this test, whose empty callback
		// does nothing.
		DatabaseManager.close();
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private static void book(Main main, Category day) {
		Filter filter = Filter.create(1, day);
		// day.toKey() supplies the date part of the text; each booked day gets one 4-hour unit.
		DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " 08:00:00"), 10));
		DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " 12:00:00"), 20));
	}

	@Test
	public void theNextBackupHoldsASnapshotOfTheRangesWorkUnits() {
		Main main = startApp();
		Category today = TimeZoneProvider.today();
		// Seven days back lies within a month ago to a month ahead. The day three months back lies
		// outside it, so only one snapshot row is expected.
		Category inRange = DateUtil.addDays(today, -7);
		book(main, inRange);
		book(main, DateUtil.addMonths(today, -3));

		// switched on, with two months: from a month ago to a month ahead
		shadowOf(main).clickMenuItem(R.string.menuSnapshot);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		find(dialog, CheckBox.class).setChecked(true);
		find(dialog, Spinner.class).setSelection(1);
		// Lets the spinner selection reach its listener before OK is pressed.
		ShadowLooper.idleMainLooper();
		dialog.findViewById(R.id.buttonPositive).performClick();
		ShadowLooper.idleMainLooper();

		// the daily backup, due since yesterday
		PrefsWriter.putInt(BackupPrefs.getLastRunKey(), LicenseHelper.dayProvider.getVersion() - 1);
		BackupTrigger.runBackup(main, 3);

		File[] backups = Directories.dirOf(main, Directories.localBackupKey).listFiles((dir, name) -> name.endsWith(".db"));
		assertTrue(backups.length >= 1);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(backups[0].getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery("select ASOFDATE, DURATION_S from SNAPSHOT_WORK_UNIT", null)) {
			// One row, because only inRange falls inside the range.
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals(inRange.toString(), c.getString(0));
			// 08:00 to 12:00 is 4 × 3600 = 14400 seconds.
			assertEquals(4 * 3600, c.getLong(1));
		} finally {
			db.close();
		}
	}
}
