/*
 * Runs the import inside a database task and stores its outcome in the owning task's result, null
 * on success.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;

final class ImportWorkerStep extends DatabaseTask {

	final ImportTask owner;

	ImportWorkerStep(ImportTask owner, Context context) {
		this.owner = owner;
		super(context);
	}

	@Override
	public void run() {
		owner.result = owner.owner.runImport();
	}

}
