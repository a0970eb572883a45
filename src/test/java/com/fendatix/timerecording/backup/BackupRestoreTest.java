package com.fendatix.timerecording.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.common.util.FileUtils;
import com.fendatix.generic.util.DatabaseOpener;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.backup.io.BackupCreator;
import com.fendatix.timerecording.backup.io.BackupResult;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.restore.RestoreExecutor;
import com.fendatix.timerecording.storage.restore.RestoreOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

	final Context ctx = RuntimeEnvironment.getApplication();
	final Category day = Category.parse("2024-03-15");
	final Filter filter = Filter.create(1, day);

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private int stampCount() {
		return DbFacade.stampStore.query(day, DateUtil.addDays(day, 1)).length;
	}

	@Test
	public void restoringABackupBringsTheStampsBack() {
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-15 08:00:00"), 10));
		DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-15 12:00:00"), 20));

		BackupResult backup = BackupCreator.create(ctx, false, Directories.localBackupKey);
		assertTrue(String.valueOf(backup.error), backup.success);
		assertTrue(backup.file.getName().endsWith(".gz"));

		DbFacade.stampStore.deleteRows(ctx, filter);
		assertEquals(0, stampCount());

		RestoreOptions options = RestoreOptions.defaults();
		options.backupCurrent = false;
		assertTrue(new RestoreExecutor(ctx, null).run(backup.file, 1, options, Label.of("test")));
		assertEquals(2, stampCount());
	}

	@Test
	public void aRangeImportCopiesOnlyTheChosenDays() throws Exception {
		Category other = Category.parse("2024-03-20");
		Filter otherFilter = Filter.create(1, other);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-15 08:00:00"), 10));
		DbFacade.stampStore.save(ctx, otherFilter, TimeStamp.create(otherFilter, DateTimeFormatter.parse("2024-03-20 09:00:00"), 10));
		DatabaseManager.checkpointWal();
		File copy = FileUtils.copyTo(DatabaseManager.getDbFile(ctx), ctx.getCacheDir(), "copy.db");
		DbFacade.stampStore.deleteRows(ctx, filter);
		DbFacade.stampStore.deleteRows(ctx, otherFilter);

		SQLiteDatabase backupDb = DatabaseOpener.open(copy, 0, false);
		// as ImportDialog passes them: the backup first, the app's database second
		new BackupTask(ctx, day, DateUtil.addDays(day, 1)).countRecords(backupDb, DatabaseManager.getInstance().getDatabase(), backupDb);

		assertEquals(1, stampCount());
		assertEquals(0, DbFacade.stampStore.query(other, DateUtil.addDays(other, 1)).length);
	}

}
