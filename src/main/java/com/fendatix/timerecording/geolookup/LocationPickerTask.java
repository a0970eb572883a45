/*
 * Background task with code 748 whose onReady opens an AutofillDialog with Save and Cancel buttons
 * and passes it the callback.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Context;

import com.fendatix.timerecording.permission.BackgroundTask;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ObjectCallback;

final class LocationPickerTask extends BackgroundTask {

	final Context context;
	final ObjectCallback callback;

	LocationPickerTask(Context context, Context dialogContext, ObjectCallback callback) {
		super(context, 748);
		// The dialog context is kept for the dialog, separate from the context given to the base
		// task.
		this.context = dialogContext;
		this.callback = callback;
	}

	@Override
	public void onReady() {
		final int[] buttons = new int[] {
			R.string.buttonSave,
			R.string.buttonCancel,
		};
		new AutofillDialog(context, buttons, context, callback);
	}

}
