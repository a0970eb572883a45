/*
 * Async wrapper for a batch action. The background step hands it to a database task, and on
 * success the task applies color changes first and then runs the controller's finish step.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class SaveTask extends AsyncTaskBase {
	
	final BatchSaveController controller;
	final BatchAction action;
	
	SaveTask(BatchSaveController controller, Context context, BatchAction action) {
		super(context);
		this.controller = controller;
		this.action = action;
	}

	@Override
	public final Object runInBackground() {
		new SaveDatabaseTask(this, controller.context);
		return null;
	}
	
	@Override
	public final void onSuccess(Object result) {
		controller.applyColors();
		controller.finish();
	}

}
