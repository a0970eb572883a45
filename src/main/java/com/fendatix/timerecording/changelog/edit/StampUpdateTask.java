package com.fendatix.timerecording.changelog.edit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.SlotRequest;
import com.fendatix.timerecording.db.model.UpdateMode;

/**
 * Moves a stamp of the host's day to a new time. onFinished runs afterwards on the main thread,
 * posted, so a subclass's fields are set by then.
 */
public abstract class StampUpdateTask {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	protected StampUpdateTask(Context context, TimeEditHost host, SlotRequest update) {
		DbTasks.updateAll(context, host.getFilter(), update, UpdateMode.DEFAULT);
		MAIN.post(this::onFinished);
	}

	public abstract void onFinished();

}
