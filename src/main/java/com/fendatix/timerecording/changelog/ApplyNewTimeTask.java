/*
 * Once the parent update task has saved a changed stamp time, rebuilds the edit dialog's stamp
 * list and refreshes the screen behind it.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.edit.StampUpdateTask;
import com.fendatix.timerecording.db.model.SlotRequest;
import com.fendatix.timerecording.util.DialogHelper;

final class ApplyNewTimeTask extends StampUpdateTask {

	/**
	 * Gives access to the edit dialog through the listener's host, and to that dialog's own host
	 * for the quiet refresh.
	 */
	final SetNewTimeListener listener;

	ApplyNewTimeTask(SetNewTimeListener listener, Context c, TimeEditHost root, SlotRequest update) {
		super(c, root, update);
		this.listener = listener;
	}

	@Override
	public final void onFinished() {
		// rebuild list
		listener.host.setContent(listener.host.buildList());

		// refresh view
		com.fendatix.timerecording.util.DialogHelper.refreshQuietly(listener.host.host);
	}

}
