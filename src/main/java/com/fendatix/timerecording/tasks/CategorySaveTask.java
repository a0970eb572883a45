/*
 * Saves the edit dialog as a database task. run reads the inputs, which stores the record;
 * onSuccess then updates the hourly-rate setting and closes the dialog.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.util.NumberParser;

final class CategorySaveTask
extends DatabaseTask
{

	final CategoryEditDialog owner;

	CategorySaveTask(CategoryEditDialog caller, Context context) {
		this.owner = caller;
		super(context);
	}

	@Override
	public final void run() {
		this.owner.readInputs();
	}

	@Override
	public final void onSuccess() {
		// Passes whether the saved task has a nonzero hourly rate.
		NumberParser.migrateHourlyRate(this.owner.category.hourlyRate != 0.0F);
		this.owner.dismiss();
	}

}
