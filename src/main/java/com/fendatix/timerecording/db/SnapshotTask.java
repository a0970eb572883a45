/*
 * Replaces the snapshot rows for a date window in a database file opened through DatabaseTemplate.
 */
package com.fendatix.timerecording.db;

import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.dao.SnapshotStore;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.summary.SummaryOptions;

import java.util.ArrayList;

final class SnapshotTask extends DatabaseTemplate {

	final SnapshotStore snapshotStore;
	final Category fromDate;
	final Category toDate;

	SnapshotTask(SnapshotStore snapshotStore, Category fromDate, Category toDate) {
		this.snapshotStore = snapshotStore;
		this.fromDate = fromDate;
		this.toDate = toDate;
	}

	@Override
	public final void prepare(SQLiteDatabase db) {
		// Runs from prepare, before the transaction begins, so the table exists even when execute
		// later fails.
		if (!SqlUtil.tableExists(db, "SNAPSHOT_WORK_UNIT")) {
			SnapshotStore.createTable(db);
		}
	}

	@Override
	public final void execute(SQLiteDatabase db) {
		// Entries are computed first; the clear and the insert then share one transaction, so a
		// failed insert also rolls back the clear and leaves the old rows.
		ArrayList data = SummaryCalculator.calculateEntries(fromDate, toDate, SummaryOptions.DEFAULT);
		SnapshotStore.clearPeriod(db, fromDate, toDate);
		SnapshotStore.insert(db, data);
	}

}
