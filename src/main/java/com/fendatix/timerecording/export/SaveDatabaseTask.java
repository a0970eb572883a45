/*
 * Database task whose run step executes the batch action held by its parent save task.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;

final class SaveDatabaseTask extends DatabaseTask {

	final SaveTask parent;
	
	SaveDatabaseTask(SaveTask parent, Context context) {
		this.parent = parent;
		super(context);
	}
	
	@Override
	public final void run() {
		parent.action.execute();
	}

}
