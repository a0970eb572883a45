/*
 * Copies time records between two SQLite databases. runBackup passes this task to a CopyDataTask,
 * while countRecords does the table copies and reports how many stamp and note rows were copied.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.util.CloseMode;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DbMode;
import com.fendatix.timerecording.db.copy.TableCopier;
import com.fendatix.timerecording.db.schema.StampTable;
import com.fendatix.timerecording.util.ObjectCallback;

public final class BackupTask {

	final Context context;
	final Category dataProvider;
	final Category fileProvider;

	public BackupTask(Context context,Category dataProvider,Category fileProvider) {
		this.context = context;
		this.dataProvider = dataProvider;
		this.fileProvider = fileProvider;
	}

	/**
	 * targetDbSaveChanges is closed by countRecords, not by this method.
	 */
	public void runBackup(SQLiteDatabase targetDb,
			SQLiteDatabase sourceDb,
			SQLiteDatabase targetDbSaveChanges,
			boolean enableProgressMonitor,
			ObjectCallback callback) {
		new CopyDataTask(this,context,enableProgressMonitor,sourceDb,targetDb,targetDbSaveChanges,callback);
	}

	/**
	 * Copies T_STAMP_3 and T_NOTE_1 with the given columns through TableCopier, then copies the
	 * remaining tables.
	 */
	final int countRecords(SQLiteDatabase targetDb,
			SQLiteDatabase sourceDb,
			SQLiteDatabase targetDbSaveChanges) {
		// Each copyTable call receives the table's date column name and both Category providers.
		try {
			// stamp
			int[] stampCount = TableCopier.copyTable(targetDb,sourceDb,
					"T_STAMP_3",
					StampTable.columns(), "ASOFDATE",
					dataProvider,fileProvider);
			// note
			int[] noteCount = TableCopier.copyTable(targetDb,sourceDb,
					"T_NOTE_1",
					new String[]{"NOTE_DATE_STR","NOTE_TEXT"}, "NOTE_DATE_STR",
					dataProvider,fileProvider);
			TableCopier.copyRest(targetDb,sourceDb);
			// Only the first element of each count array is summed; copyRest adds nothing to the
			// total.
			return stampCount[0] + noteCount[0];
		} finally {
			// The finally block closes the save-changes connection even when a copy throws.
			SqlUtil.close(DbMode.EXTERNAL,targetDbSaveChanges,CloseMode.DEFAULT);
		}
	}
}
