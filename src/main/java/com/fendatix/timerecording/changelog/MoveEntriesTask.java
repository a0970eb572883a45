/*
 * Database task that reorders a stamp pair by running two updates on T_STAMP_3, then rebuilds the
 * edit dialog's list and quietly refreshes its host.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.model.StampDates;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.util.DialogHelper;

final class MoveEntriesTask extends DatabaseTask {

	final StampMoveHelper helper;
	final WorkUnit entry;
	final int fromPos, toPos;

	MoveEntriesTask(StampMoveHelper helper, Context c, WorkUnit entry, int fromPos, int toPos) {
		this.helper = helper;
		this.entry = entry;
		this.fromPos = fromPos;
		this.toPos = toPos;
		super(c);
	}

	/**
	 * The values are bound to the statement's four placeholders in array order: the current date,
	 * the entry's category, its time and the given position.
	 */
	private Object[] buildArgs(int pos) {
		return new Object[] { StampDates.currentDate(), entry.category.toString(), entry.getTime().toString(), pos };
	}

	@Override
	public final void run() {
		// Two updates, first with fromPos and then with toPos, which gets the higher number and so
		// comes after it.
		SqlUtil.execute(Main.getDatabase(),
				"update T_STAMP_3 set SEQNR=? where ASOFDATE=? and STAMP_DATE_STR=? and CHECK_ACTION=?",
				buildArgs(fromPos));
		SqlUtil.execute(Main.getDatabase(),
				"update T_STAMP_3 set SEQNR=? where ASOFDATE=? and STAMP_DATE_STR=? and CHECK_ACTION=?",
				buildArgs(toPos));
	}

	/**
	 * This runs after run completes, so the rebuilt list reads the updated rows.
	 */
	@Override
	public final void onSuccess() {

		// rebuild list
		helper.host.setContent(helper.host.buildList());

		// refresh view
		com.fendatix.timerecording.util.DialogHelper.refreshQuietly(helper.host.host);
	}

}
