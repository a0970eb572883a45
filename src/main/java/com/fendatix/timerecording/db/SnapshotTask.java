package com.fendatix.timerecording.db;

import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.util.DbHelper;
import com.fendatix.generic.util.time.date.DateValue;
import com.fendatix.timerecording.db.dao.SnapshotStore;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.summary.SummaryOptions;

import java.util.ArrayList;

/**
 * Creates the snapshot table if it is missing. Then, in one transaction, it deletes the period's
 * rows and inserts freshly calculated entries.
 */
final class SnapshotTask extends DatabaseTemplate {

	final SnapshotStore snapshotStore;
	final DateValue fromDate;
	final DateValue toDate;

	SnapshotTask(SnapshotStore snapshotStore, DateValue fromDate, DateValue toDate) {
		this.snapshotStore = snapshotStore;
		this.fromDate = fromDate;
		this.toDate = toDate;
	}

	@Override
	public final void prepare(SQLiteDatabase db) {
		if (!DbHelper.tableExists(db, "SNAPSHOT_WORK_UNIT")) {
			snapshotStore.table.createTable(db);
		}
	}

	@Override
	public final void execute(SQLiteDatabase db) {
		ArrayList data = SummaryCalculator.calculateEntries(fromDate, toDate, SummaryOptions.DEFAULT);
		SnapshotStore.clearPeriod(db, fromDate, toDate);
		SnapshotStore.insert(db, data);
	}

}
