/*
 * Runs the editor's save steps through SafeInitializer: collect and store the rows, call
 * saveAndClose, then quietly refresh the host view when one exists.
 */
package com.fendatix.timerecording.weeklytarget;

import android.content.Context;

import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.SafeInitializer;

final class SaveEditTask extends SafeInitializer {

	final WeeklyTargetEditDialog dialog;

	SaveEditTask(WeeklyTargetEditDialog dialog, Context context) {
		this.dialog=dialog;
		super(context);
	}

	@Override
	public final void init() {
		dialog.save();
		dialog.saveAndClose();
		if (dialog.weekData!=null) {
			DialogHelper.refreshQuietly(dialog.weekData);
		}
	}
}
