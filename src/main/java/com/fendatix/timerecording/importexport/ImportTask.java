/*
 * Runs runImport in the background and reports the outcome: a null result shows a done toast,
 * refreshes the host's views and runs the temporal check, while an ImportResult shows a data error
 * dialog.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.generic.exception.ExceptionUtil;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.temporalcheck.TemporalCheck;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class ImportTask extends AsyncTaskBase {

	final DataImporter owner;
	ImportResult result = null;

	ImportTask(DataImporter owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public final Object runInBackground() {
		// will either throw exception | update result | end on success
		new ImportWorkerStep(this, owner.context);
		// Null unless runImport caught an exception; the worker step sets it through this task's
		// result field.
		return result;
	}

	@Override
	public final void onError(Throwable exception) {
		super.handleError(exception);
	}

	@Override
	public final void onSuccess(Object data) {
		if (data instanceof ImportResult) {
			ImportResult result = (ImportResult)data;

			Context context = owner.context;
			StringBuilder msg = new StringBuilder();
			// The root cause's message is shown, and when a stamp was being written its time and
			// description are added.
			msg.append("Error: ").append(ExceptionUtil.messageOf(ExceptionUtil.rootCause(result.error)));
			if (result.entry!=null) {
				msg.append("\n");
				msg.append("\nDate: ").append(result.entry.getTime().format());
				msg.append("\nEntry: ").append(result.entry.describe());
			}
			MessageDialogs.showMessageWithOk(context, "Data error", msg.toString());
		} else {
			UiHelper.showDoneToast(owner.context, R.string.catExpImpImport);
			DialogHelper.refreshAfterEdit(owner.host);
			TemporalCheck.check();
		}
	}

}
